// Robolectric shadow standing in for Fresco's native library "memchunk" behind
// com.facebook.imagepipeline.memory.NativeMemoryChunk: the chunk's own Java code runs unchanged, its
// native memory is Java byte arrays reached through made-up addresses.
package stubs.shadows;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

@Implements(NativeMemoryChunk.class)
public class ShadowNativeMemoryChunk {
    private static final TreeMap<Long, byte[]> blocks = new TreeMap<Long, byte[]>();
    private static long nextAddress = 0x10000L;

    /** The real static initializer loads libmemchunk.so. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        synchronized (blocks) {
            long address = nextAddress;
            nextAddress += size + 16;
            // Blocks start zero-filled, while Fresco's native allocation uses malloc and leaves
            // their contents undefined.
            blocks.put(address, new byte[size]);
            return address;
        }
    }

    @Implementation
    protected static void nativeFree(long address) {
        synchronized (blocks) {
            blocks.remove(address);
        }
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> block = block(address);
        System.arraycopy(block.getValue(), (int) (address - block.getKey()), array, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> block = block(address);
        System.arraycopy(array, offset, block.getValue(), (int) (address - block.getKey()), count);
    }

    @Implementation
    protected static void nativeMemcpy(long dest, long src, int count) {
        Map.Entry<Long, byte[]> to = block(dest);
        Map.Entry<Long, byte[]> from = block(src);
        System.arraycopy(from.getValue(), (int) (src - from.getKey()), to.getValue(), (int) (dest - to.getKey()), count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> block = block(address);
        return block.getValue()[(int) (address - block.getKey())];
    }

    // The block an address falls in (NativeMemoryChunk has checked the bounds already).
    private static Map.Entry<Long, byte[]> block(long address) {
        synchronized (blocks) {
            return blocks.floorEntry(address);
        }
    }
}
