// Stand-in for China Telecom's exit tool (not rebuilt): the answer to CheckTool.exit.
package cn.play.dserv;

public interface ExitCallBack {
	void exit();
	void cancel();
}
