package packet;

public final class Packet
{
	public int id;
	public int type;
	public String namespace;
	public Object data;
	public int attachmentCount;

	public Packet(int value) {
		id = -1;
		type = value;
	}

	public Packet(int value, Object paramObject) {
		id = -1;
		type = value;
		data = paramObject;
	}
}
