/*
 * Serves two separate roles chosen by kind. With kind 2 it is a growable bit sequence stored as a
 * chain of 64-bit blocks linked through next, with index i at bit i % 64 of block i / 64. It
 * supports set, clear, insert and remove with shifting across blocks, plus rank counts. With kinds
 * 0 and 1, next instead holds one pending cache entry that consumePending hands out once, and bits
 * is its validity window in milliseconds: 10000 for kind 0 and 20000 for kind 1.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;
import runtime.CacheEntry;
import validation.ValueValidator;

public final class RankedBitSet {

    // tipo 2: próximo bloco de 64 bits; tipos 0 e 1: entrada pendente (chave, valor, instante)
    public Object next;
    public final int kind;
    // tipo 2: os bits; tipos 0 e 1: validade da entrada pendente em milissegundos
    public long bits;

    public RankedBitSet(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                bits = 20000L;
                return;
            case 2:
                bits = 0L;
                return;
            default:
                bits = 10000L;
                return;
        }
    }

    /**
     * Indexes of 64 or more recurse into the next block, created on demand, with the index reduced
     * by 64.
     */
    public final void setBit(int index) {
        long mask = 1L;
        if (index >= 64) {
            ensureNext();
            RankedBitSet nextBits = (RankedBitSet) next;
            nextBits.setBit(index - 64);
        } else {
            bits |= mask << index;
        }
    }

    public final void clearBit(int index) {
        long mask = 1L;
        if (index >= 64) {
            RankedBitSet nextBits = (RankedBitSet) next;
            // Clearing past the last block does nothing, because blocks that do not exist yet read
            // as zero.
            if (nextBits != null) {
                nextBits.clearBit(index - 64);
            }
        } else {
            bits &= (mask << index) ^ -1L;
        }
    }

    public final boolean getBit(int index) {
        long mask = 1L;
        if (index >= 64) {
            // Reading past the chain allocates empty blocks, so a read can lengthen the chain.
            ensureNext();
            RankedBitSet nextBits = (RankedBitSet) next;
            return nextBits.getBit(index - 64);
        } else {
            return !((bits & (mask << index)) == 0);
        }
    }

    public final void insertBit(int index, boolean value) {
        long fill = 1L;
        if (index >= 64) {
            ensureNext();
            RankedBitSet nextBits = (RankedBitSet) next;
            nextBits.insertBit(index - 64, value);
        } else {
            // Bits below index stay put, bits from index up move one place left, and the old bit
            // 63 goes to position 0 of the next block; bits 0b101 with insertBit(1, true) become
            // 0b1001 and then 0b1011.
            long last = bits;
            boolean lastBit = (last & (fill << 63)) != 0L;
            long mask = (fill << index) - fill;
            bits = (last & (mask ^ -1L)) << 1 | (last & mask);
            if (value) {
                setBit(index);
            } else {
                clearBit(index);
            }
            // The carry also runs when a next block exists and the carried bit is zero, so every
            // later block shifts as well.
            if (lastBit || next != null) {
                ensureNext();
                RankedBitSet nextBits = (RankedBitSet) next;
                nextBits.insertBit(0, lastBit);
            }
        }
    }

    public final boolean removeBit(int index) {
        long fill = 1L;
        if (index >= 64) {
            ensureNext();
            RankedBitSet nextBits = (RankedBitSet) next;
            return nextBits.removeBit(index - 64);
        }
        long mask = fill << index;
        long value = bits;
        boolean bit = (value & mask) != 0L;
        long newValue = value & (mask ^ -1L);
        bits = newValue;
        long mask2 = mask - 1L;
        // Bits above index move down one place. Rotating the upper part brings the cleared bit
        // round to position 63, which is then refilled from bit 0 of the next block, and removing
        // that bit carries the shift along the chain.
        bits = (newValue & mask2) | Long.rotateRight(newValue & (mask2 ^ -1L), 1);
        if (next != null) {
            RankedBitSet nextBits = (RankedBitSet) next;
            if (nextBits.getBit(0)) {
                setBit(63);
            }
            ((RankedBitSet) next).removeBit(0);
        }
        return bit;
    }

    /**
     * Counts set bits strictly below index across the chain, so bits 0b1011 give rank(3) = 2;
     * without a next block, any index of 64 or more counts the whole block.
     */
    public final int rank(int index) {
        long mask = 1L;
        if (next == null) {
            if (index >= 64) {
                return Long.bitCount(bits);
            } else {
                return Long.bitCount(bits & ((mask << index) - mask));
            }
        } else {
            int n;
            if (index < 64) {
                n = Long.bitCount(bits & ((mask << index) - mask));
                return n;
            } else {
                RankedBitSet bitSet = (RankedBitSet) next;
                int r = bitSet.rank(index - 64);
                n = Long.bitCount(bits);
                return n + r;
            }
        }
    }

    // Consome a entrada pendente; devolve seu valor se a chave confere e ainda está na validade.
    public synchronized String consumePending(String key, String candidate, long now) {
        if (candidate == null) {
            return null;
        }
        CacheEntry pending = (CacheEntry) this.next;
        if (pending == null) {
            return null;
        }
        String pendingKey = (String) pending.packageName;
        String pendingValue = (String) pending.value;
        long createdAt = ((Number) pending.timestamp).longValue();
        // The entry is cleared before the checks, so each pending entry is handed out at most
        // once, even when it does not match.
        this.next = null;
        // Accepted only when the key matches and now lies within createdAt to createdAt + bits; a
        // clock reading earlier than the creation time rejects it.
        if (Intrinsics.areEqual(pendingKey, key) && now >= createdAt && now - createdAt <= this.bits) {
            return ValueValidator.isValid(candidate) ? pendingValue : null;
        }
        return null;
    }

    public String recallQuery(String key, String candidate, long now) {
        return consumePending(key, candidate, now);
    }

    public final void clearAll() {
        bits = 0L;
        RankedBitSet bitSet = (RankedBitSet) next;
        if (bitSet != null) {
            bitSet.clearAll();
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 2:
                if (next == null) {
                    return Long.toBinaryString(bits);
                } else {
                    RankedBitSet bitSet = (RankedBitSet) next;
                    // Later blocks print first, so the highest positions are leftmost, with "xx"
                    // between blocks.
                    return bitSet.toString() + "xx" + Long.toBinaryString(bits);
                }
            default:
                return super.toString();
        }
    }

    public void ensureNext() {
        if (next == null) {
            // New blocks are kind 2 with all bits clear.
            next = new RankedBitSet(2);
        }
    }
}
