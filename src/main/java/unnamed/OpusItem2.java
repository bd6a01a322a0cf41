/*
 * Holds the id and display name of one opus list entry, read through static accessors.
 */
package unnamed;

final class OpusItem2 {

	private String opusId = null;
	private String opusName = null;

	public OpusItem2(OpusListCanvas list2, String opusId, String name) {
		this.opusId = opusId;
		this.opusName = name;
	}

	static String getOpusId(OpusItem2 item) {
		return item.opusId;
	}

	static String getOpusName(OpusItem2 item) {
		return item.opusName;
	}

}
