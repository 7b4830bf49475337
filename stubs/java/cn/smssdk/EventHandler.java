// Stand-in for the SMS code service (SMSSDK): receives the service's results.
package cn.smssdk;

public class EventHandler {
	public void afterEvent(int event, int result, Object data) {
	}
}
