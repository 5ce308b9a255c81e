package packet;

import java.util.logging.Logger;

public abstract class PacketLoggers {
    public static final Logger logger = Logger.getLogger(PacketLoggers.class.getName());
}
