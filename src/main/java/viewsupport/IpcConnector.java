package viewsupport;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import callbacks.HandlerCallback;

public class IpcConnector
{
	public final Object value;
	public static IpcConnector instance;

	public IpcConnector(Object value)
	{
		this.value = value;
	}

	public IpcConnector(int mode)
	{
		// Mode 2 only creates a handler on the main looper; other modes wrap this connector in a bridge.
		switch (mode) {
			case 2:
				value = new Object();
				new Handler(Looper.getMainLooper(), new HandlerCallback(this));
				return;
			default:
				value = new ConnectorBridge(this);
				return;
		}
	}

	public Channel getChannel(int channelId) {
		return null;
	}

	public Channel getSession(int sessionId) {
		return null;
	}

	public boolean handleCommand(int commandId, int flags, Bundle data) {
		return false;
	}
}
