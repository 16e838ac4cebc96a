/*
 * Tries a list of image header parsers in order and returns the first definite answer: an
 * orientation other than -1, or an image type other than UNKNOWN. The loops c and g run the search
 * through a callback, and a, b, d, e and f each build the callback for one kind of source.
 * File-descriptor sources get a fresh buffered stream for each parser and are rewound after it.
 * InputStream sources are marked once and reset after every parser, and a ByteBuffer is handed
 * over as it is.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class a_2 {

    /** Reads an orientation value with a single parser; -1 means none found. */
    public interface f_2 {
        /**
         * Any value other than -1 ends the search in c, so a parser that does not recognise the
         * data has to answer -1.
         */
        int a(ImageHeaderParser parser) throws IOException;
    }

    /** Reads an image type with a single parser. */
    public interface g_2 {
        /**
         * Any type other than UNKNOWN ends the search in g and becomes the result.
         */
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Reads the orientation from a stream opened on the source's file descriptor,
     * returning -1 when no parser finds one.
     */
    public static int a(
            List<ImageHeaderParser> headerParsers,
            final ParcelFileDescriptorRewinder source,
            final ArrayPool pool) throws IOException {
        // Each parser gets its own stream opened on the rewound descriptor, so no parser depends
        // on how far the previous one read.
        f_2 callback = new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                InputStream fis = null;
                try {
                    fis = new RecyclableBufferedInputStream(
                            new FileInputStream(source.rewindAndGet().getFileDescriptor()), pool);
                    return parser.getOrientation(fis, pool);
                } finally {
                    // fis stays null if opening the stream threw; a close failure is swallowed so
                    // it cannot replace the parser's result or exception.
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            // Ignored.
                        }
                    }
                    // Rewinding again after closing leaves the descriptor at its start for the
                    // next parser or for later users of the source.
                    source.rewindAndGet();
                }
            }
        };

        return c(headerParsers, callback);
    }

    /**
     * Returns the orientation found by the first parser that reports one, or -1
     * if the stream is null or no parser finds one.
     */
    public static int b(
            List<ImageHeaderParser> headerParsers,
            InputStream is,
            final ArrayPool pool) throws IOException {
        if (is == null) {
            return -1;
        }
        // Wrap the stream so it supports mark and reset.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, pool);
        }
        // Mark the current position so every parser can start from it.
        is.mark(5 * 1024 * 1024 /* 5MB */);
        // The parameter is reassigned above, so a final copy is needed for the anonymous callback
        // to capture.
        final InputStream finalIs = is;

        f_2 callback = new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(finalIs, pool);
                } finally {
                    // Resetting in finally returns the stream to the mark even when a parser
                    // throws; this works only while the parser reads within the 5MB mark limit.
                    finalIs.reset();
                }
            }
        };

        return c(headerParsers, callback);
    }

    /**
     * Stops at the first parser whose answer is not -1; an empty list or all -1 answers give -1.
     * Example: answers -1, 6, 3 give 6, and the third parser is never called.
     */
    public static int c(List<ImageHeaderParser> headerParsers, f_2 callback) throws IOException {
        final int size = headerParsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = headerParsers.get(i);
            int result = callback.a(parser);
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Same search as c for image types: the first type other than UNKNOWN wins, otherwise UNKNOWN.
     */
    public static ImageHeaderParser.ImageType g(
            List<ImageHeaderParser> parsers, g_2 callback)
            throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            final ImageHeaderParser.ImageType type = callback.a(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> parsers,
                                                final ParcelFileDescriptorRewinder source,
                                                final ArrayPool pool)
            throws IOException {
        // Same per-parser stream handling as the orientation callback in a, but asks for the type,
        // which takes no pool.
        var callback = new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                InputStream fis = null;
                try {
                    fis = new RecyclableBufferedInputStream(new
                            FileInputStream(source.rewindAndGet().getFileDescriptor()), pool);
                    return parser.getType(fis);
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            // Ignored
                        }
                    }
                    source.rewindAndGet();
                }
            }
        };

        return g(parsers, callback);
    }


    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> parsers, InputStream is, final ArrayPool pool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, pool);
        }
        is.mark(5 * 1024 * 1024 /* 5MB */);
        final InputStream finalIs = is;

        g_2 callback = new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(finalIs);
                } finally {
                    finalIs.reset();
                }
            }
        };

        return g(parsers, callback);
    }

    public static ImageHeaderParser.ImageType f(
            List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        // Unlike the stream variants, nothing is marked or rewound between parsers; each receives
        // the same buffer object.
        return g(
                parsers,
                new g_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        return parser.getType(buffer);
                    }
                });
    }

}
