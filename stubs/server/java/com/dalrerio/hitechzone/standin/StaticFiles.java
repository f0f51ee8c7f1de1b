// Stand-in backend (test code): serves the images the data points at (plain PNGs drawn on request) and uploaded files.
package com.dalrerio.hitechzone.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class StaticFiles {

    private static final int[] PALETTE = {0x4A90E2, 0x50B86C, 0xF5A623, 0xE86A5C, 0x9B6FD6, 0x3BB9C4, 0x7F8C9A};

    private StaticFiles() {
    }

    static void register(StandInDispatcher d) {
        d.on("static/img/", StaticFiles::image)
                .on("upload/", StaticFiles::upload);
    }

    /** GET static/img/NAME.png?w=&h=: a PNG of that size in a colour picked from the name. */
    static Object image(Req r) throws IOException {
        String name = r.route.substring("static/img/".length());
        int width = (int) Math.max(1, Math.min(1600, r.lng("w", 200)));
        int height = (int) Math.max(1, Math.min(1600, r.lng("h", 200)));
        int rgb = PALETTE[Math.abs(name.hashCode() % PALETTE.length)];
        return new MockResponse()
                .setHeader("Content-Type", "image/png")
                .setHeader("Cache-Control", "max-age=86400")
                .setBody(new Buffer().write(png(width, height, rgb)));
    }

    /** GET upload/KEY: a file kept from a multipart upload. */
    static Object upload(Req r) {
        DataStore.StoredFile file = r.data.file(r.route.substring("upload/".length()));
        if (file == null) {
            return new MockResponse().setResponseCode(404);
        }
        String type = file.contentType == null || file.contentType.isEmpty() ? "application/octet-stream" : file.contentType;
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(file.bytes));
    }

    /** A solid-colour RGB PNG with a lighter band across the lower third. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        int light = ((((rgb >> 16) & 0xFF) + 255) / 2 << 16) | ((((rgb >> 8) & 0xFF) + 255) / 2 << 8) | (((rgb & 0xFF) + 255) / 2);
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + width * 3];
            for (int y = 0; y < height; y++) {
                int colour = y > height * 2 / 3 ? light : rgb;
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (colour >> 16);
                    row[2 + x * 3] = (byte) (colour >> 8);
                    row[3 + x * 3] = (byte) colour;
                }
                deflater.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(data, "IHDR", header.toByteArray());
        chunk(data, "IDAT", pixels.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
