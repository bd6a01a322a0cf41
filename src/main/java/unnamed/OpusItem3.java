/*
 * Value holder for one search result: an opus id, a channel id and a display name.
 * SearchListScreen builds it from the search response, and the renderer and ListItemListener read
 * it through the static getters. The renderer compares the channel id with "2" to pick the row
 * tag.
 */
package unnamed;

final class OpusItem3 {
  private String name;
  private String channelId;
  private String opusId;

  OpusItem3(final SearchListScreen searchListScreen, final String opusId, final String channelId, final String name) {
    super();
    this.name = null;
    this.channelId = null;
    this.opusId = null;
    this.opusId = opusId;
    this.channelId = channelId;
    this.name = name;
  }
  

  static String getOpusId(final OpusItem3 opusItem3) {
    return opusItem3.opusId;
  }

  static String getChannelId(final OpusItem3 opusItem3) {
    return opusItem3.channelId;
  }

  static String getName(final OpusItem3 opusItem3) {
    return opusItem3.name;
  }
}
