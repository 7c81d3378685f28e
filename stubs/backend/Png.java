// Stand-in for the news backend: makes the plain one-colour PNG pictures it serves for every image
// path of the static tree (article pictures, ads, faces, icons), without java.awt.
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Png {

    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    private Png() {
    }

    /** A picture for this path: size from a "WxH" in the path, else by kind; colour from the path. */
    static byte[] forPath(String path) {
        // Each path maps to one cached flat-colour picture whose size and colour come only from
        // the path text, so no image URL carries real picture content.
        return CACHE.computeIfAbsent(path, p -> {
            int w = 320;
            int h = 180;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{2,4})x(\\d{2,4})").matcher(p);
            if (m.find()) {
                // ads ask for 1080x1920; keep the ratio but a small picture
                w = Integer.parseInt(m.group(1)) / 6;
                h = Integer.parseInt(m.group(2)) / 6;
            } else if (p.startsWith("asset/face/") || p.contains("/icon") || p.startsWith("asset/zwh/")
                    || p.startsWith("asset/service/") || p.contains("avatar")) {
                w = 64;
                h = 64;
            }
            int hash = p.hashCode();
            int r = 80 + Math.abs(hash % 150);
            int g = 80 + Math.abs((hash >> 8) % 150);
            int b = 80 + Math.abs((hash >> 16) % 150);
            return make(Math.max(1, w), Math.max(1, h), r, g, b);
        });
    }

    static byte[] make(int w, int h, int r, int g, int b) {
        byte[] raw = new byte[h * (1 + w * 3)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            int n = d.deflate(buf);
            z.write(buf, 0, n);
        }
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        ihdr[8] = 8; // bit depth
        ihdr[9] = 2; // colour type RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
