package com.jalvemex.ar.online.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The server's pictures: placeholder art of one colour, the captcha image and the small image hash
 * that GET_CHECK_SAME compares.
 */
class Pictures {
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001010010010",
            "111101111101111", "111101111001111"};
    private static final Random RANDOM = new Random();

    static byte[] solid(String hex, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(hex, 16)));
        g.fillRect(0, 0, width, height);
        g.dispose();
        return png(image);
    }

    /** A PNG showing the digits of code, drawn from a 3x5 dot font, with a few noise lines. */
    static byte[] captcha(String code) {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 48);
        for (int i = 0; i < code.length(); i++) {
            String dots = DIGITS[code.charAt(i) - '0'];
            int left = 10 + i * 27, top = 6 + RANDOM.nextInt(6);
            g.setColor(new Color(RANDOM.nextInt(120), RANDOM.nextInt(120), RANDOM.nextInt(120)));
            for (int d = 0; d < 15; d++) {
                if (dots.charAt(d) == '1') {
                    g.fillRect(left + d % 3 * 6, top + d / 3 * 6, 6, 6);
                }
            }
        }
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(RANDOM.nextInt(0xFFFFFF)));
            g.drawLine(RANDOM.nextInt(120), RANDOM.nextInt(48), RANDOM.nextInt(120), RANDOM.nextInt(48));
        }
        g.dispose();
        return png(image);
    }

    /** The picture shrunk to 8x8 grey levels, or null when the bytes are not a picture. */
    static int[] hash(byte[] data) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
        if (image == null) {
            return null;
        }
        BufferedImage small = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = small.createGraphics();
        g.drawImage(image, 0, 0, 8, 8, null);
        g.dispose();
        int[] grey = new int[64];
        for (int i = 0; i < 64; i++) {
            int rgb = small.getRGB(i % 8, i / 8);
            grey[i] = ((rgb >> 16 & 0xFF) * 30 + (rgb >> 8 & 0xFF) * 59 + (rgb & 0xFF) * 11) / 100;
        }
        return grey;
    }

    /** Two hashes are alike when their grey levels differ by less than 8 on average. */
    static boolean alike(int[] a, int[] b) {
        int sum = 0;
        for (int i = 0; i < 64; i++) {
            sum += Math.abs(a[i] - b[i]);
        }
        return sum < 8 * 64;
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
