/*
 * Stand-in for the callback of China Telecom's exit prompt (cn.play.dserv): CheckTool calls exit()
 * when the player quits and cancel() when the player stays.
 */
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
