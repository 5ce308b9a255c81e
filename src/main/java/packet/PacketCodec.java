package packet;

import java.util.ArrayList;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import json.JsonArray;
import json.JsonException;
import json.JsonObject;

/**
 * Replaces binary attachments in packet data with numbered placeholders and puts them back.
 */
public abstract class PacketCodec {

  public static final Logger logger = Logger.getLogger(PacketCodec.class.getName());

  public static Object extractBinary(Object data, ArrayList<byte[]> buffers) {
    if (data == null) {
      return null;
    } else if (data instanceof byte[]) {
    	JsonObject placeholderPacket = new JsonObject();
    	try {
    		placeholderPacket.putBoolean("_placeholder", true);
    		int num = buffers.size();
    		placeholderPacket.put("num", num);
    	} catch (JsonException e) {
    		logger.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
    		return null;
    	}
    	buffers.add((byte[]) data);
    	return placeholderPacket;
    } else if (data instanceof JsonArray) {
    	JsonArray list = new JsonArray();
    	JsonArray items = (JsonArray) data;
    	int len = items.values.size();
    	try {
    		for (int i = 0; i < len; i++)
    			list.put(i, extractBinary(items.get(i), buffers));
    		return list;
    	} catch (JsonException e) {
    		logger.log(Level.WARNING, "An error occured while putting packet data to JSONObject", e);
    		return null;
    	}
    } else if (data instanceof JsonObject) {
    	JsonObject json = new JsonObject();
    	JsonObject items = (JsonObject) data;
    	for (String key : (Set<String>) items.map.keySet()) {
    		try {
    			json.put(key, extractBinary(items.get(key), buffers));
    		} catch (JsonException e) {
    			logger.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
    			return null;
    		}
    	}
    	return json;
    }
    return data;
  }

  public static Object reattachBinary(Object data, byte[][] buffers) {
	if (data instanceof JsonArray) {
		JsonArray list = (JsonArray) data;
		int len = list.values.size();
		try {
			for (int i = 0; i < len; i++)
				list.put(i, reattachBinary(list.get(i), buffers));
			return list;
		} catch (JsonException e) {
			logger.log(Level.WARNING, "An error occured while putting packet data to JSONObject", e);
			return null;
		}
	} else if (data instanceof JsonObject) {
		JsonObject json = (JsonObject) data;
		boolean placeholder = false;
		try {
	        placeholder = json.getBoolean("_placeholder");
		} catch (Exception e) {}
		if (placeholder) {
	        int indexBin = -1;
	        try {
	          indexBin = json.getInt("num");
	        } catch (Exception e) {}
	        return indexBin >= 0 && indexBin < buffers.length ? buffers[indexBin] : null;
		}
		for (String key : (Set<String>) json.map.keySet()) {
			try {
				json.put(key, reattachBinary(json.get(key), buffers));
			} catch (JsonException e) {
				logger.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
				return null;
			}
		}
	}
	return data;
  }
}
