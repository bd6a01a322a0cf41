/*
 * One row of the user's subscription list. It holds the opus id and name, the subscription time
 * text, and the subscription id that the cancel request sends.
 */
package unnamed;

/**
 * 用户订阅列表项。
 */
final class SubscribeItem {

	private String opusId = null;
	private String opusName = null;
	private String subscribeTime = null;//订阅时间
	private String subscribeId = null;

	public SubscribeItem(SubscribeListScreen list, String opusId, String name, String subscribeTime, String subscribeId) {
		this.opusId = opusId;
		this.opusName = name;
		this.subscribeTime = subscribeTime;
		this.subscribeId = subscribeId;
	}

	static String getOpusId(SubscribeItem item) {
		return item.opusId;
	}

	static String getSubscribeId(SubscribeItem item) {
		return item.subscribeId;
	}

	static String getSubscribeTime(SubscribeItem item) {
		return item.subscribeTime;
	}

	static String getOpusName(SubscribeItem item) {
		return item.opusName;
	}
}
