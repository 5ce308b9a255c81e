package app.block;

import org.json.JSONObject;

/** Uma linha do registro de bloqueios (bloqueado ou evitado). */
public final class BlockEntry {
    public final long id;
    public final String packageName;
    public final BlockType type;
    public final String term;
    public final String host;
    public final String window;
    public final String event;
    public final boolean mistaken;
    /** Motivo de não ter bloqueado; null quando bloqueou. */
    public final String avoided;

    public BlockEntry(long id, String packageName, BlockType type, String term, String host, String window,
            String event, boolean mistaken, String avoided) {
        this.id = id;
        this.packageName = packageName;
        this.type = type;
        this.term = term;
        this.host = host;
        this.window = window;
        this.event = event;
        this.mistaken = mistaken;
        this.avoided = avoided;
    }

    public static BlockEntry markMistake(BlockEntry e) {
        return new BlockEntry(e.id, e.packageName, e.type, e.term, e.host, e.window, e.event, true, e.avoided);
    }

    /** Inverso de {@link BlockLog#persist()}. */
    public static BlockEntry fromJson(JSONObject o) throws org.json.JSONException {
        return new BlockEntry(o.getLong("id"), o.getString("pacote"), BlockType.valueOf(o.getString("tipo")),
                o.getString("termo"), o.isNull("host") ? null : o.getString("host"),
                o.isNull("janela") ? null : o.getString("janela"), o.getString("evento"), o.optBoolean("engano"),
                o.isNull("evitado") ? null : o.getString("evitado"));
    }
}
