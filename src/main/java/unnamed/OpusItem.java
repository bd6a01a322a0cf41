/*
 * Holds one opus row from the user's bookmark summary as parsed by OpusListPanel: its ID, its name
 * and its bookmark count, kept as the server's string.
 */
package unnamed;

final class OpusItem {
    
    private String opusId;
    private String opusName;
    private String bookmarkNum;

    /**
     * The list panel argument is not stored; fields are reset and then assigned from the
     * arguments.
     */
    public OpusItem(OpusListPanel opuslistpage, String opusId, String opusName, String bookmarkNum) {
        this.opusId = null;
        this.opusName = null;
        this.bookmarkNum = null;
        this.opusId = opusId;
        this.opusName = opusName;
        this.bookmarkNum = bookmarkNum;
    }

    static String getOpusId(OpusItem opusitem) {
        return opusitem.opusId;
    }

    static String getOpusName(OpusItem opusitem) {
        return opusitem.opusName;
    }

    static String getBookmarkNum(OpusItem opusitem) {
        return opusitem.bookmarkNum;
    }

}
