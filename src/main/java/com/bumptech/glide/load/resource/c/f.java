/*
 * Runs a loop that loads one bitmap per frame and swaps it in as the current frame. e() starts a
 * load whose target a posts a what-1 message to the handler at a set time; callback c passes it to
 * a(a), which makes it current, tells the listener its index, posts the old frame as a what-2
 * message and starts the next load. The flags d (running), e (load pending) and h (cleared) are
 * shared by these steps: a() starts the loop, b() stops it, and c() also hands the current frame
 * to g_2.a and marks the loop cleared.
 */
package com.bumptech.glide.load.resource.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.c_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * 依次加载动画的每一帧，并释放不再显示的帧的Bitmap.
 */
class f {

    private final b a_3;
    private final com.bumptech.glide.b.a b;
    private final Handler c;
    private c_2<com.bumptech.glide.b.a, com.bumptech.glide.b.a, Bitmap, Bitmap> f_3;
    /**
     * True between a() and b(); while false, e() starts no load.
     */
    private boolean d = false;
    /**
     * True from the start of a load in e() until its frame reaches a(a), so at most one load is
     * pending at a time.
     */
    private boolean e = false;
    /**
     * Set by c() and reset by a(); while set, an arriving frame is posted as what 2 and not shown.
     */
    private boolean h;
    private a g;

    public interface b {
        void b(int index);
    }

    public f(final Context context, b listener, com.bumptech.glide.b.a gifDecoder, int width,
                                int height) {
        this(listener, gifDecoder, null,
                a(context, gifDecoder, width, height, g_2.a(context).a()));
    }

    f(b listener, com.bumptech.glide.b.a gifDecoder, Handler handler,
                         c_2<com.bumptech.glide.b.a, com.bumptech.glide.b.a, Bitmap, Bitmap> requestBuilder) {
        // The public constructor passes null, so its messages run on the main looper through c,
        // and frame swaps and flag changes happen on the main thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new c());
        }
        this.a_3 = listener;
        this.b = gifDecoder;
        this.c = handler;
        this.f_3 = requestBuilder;
    }

    public void a(com.bumptech.glide.load.f<Bitmap> transformation) {
        if (transformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }

        // Only loads that e() starts after this call use the returned builder.
        this.f_3 = f_3.b(transformation);
    }

    /**
     *开始动画循环
     * 如果已经开始了则不会做任何事情
     */
    public void a() {
        if (d) {
            return;
        }

        d = true;
        h = false;
        e();
    }

    /**
     * 停止任意的加载帧的动画(尽管已经处于“交换和绘制”状态).
     * 如果还没有开始，或已经被取消，则不会做任何事情.
     */
    public void b() {
        // A load already pending still arrives and is shown by a(a), but the e() call there then
        // returns, so the loop ends after that frame.
        d = false;
    }

    public void c() {
        b();

        if (g != null) {
            g_2.a(g);
            g = null;
        }
        h = true;
    }

    public Bitmap d() {
        return g != null ? g.a() : null;
    }

    // 推进解码器，并在当前帧的延时到达后加载下一帧
    private void e() {
        if (!d || e) {
            return;
        }

        e = true;
        b.a();
        // Example: at uptime 1000 with b.b() returning 100, the target time is 1100; a bitmap
        // ready at 1040 waits in the queue until 1100, and one ready at 1150 is delivered at once.
        long targetTime = SystemClock.uptimeMillis() + b.b();
        a target = new a(c, b.d(), targetTime);
        // Each load gets a fresh d key that equals no other key.
        f_3.b(new d()).a(target);
    }

    void a(a frame) {
        // After c(), the new frame is passed on as what 2, and no next load is started.
        if (h) {
            c.obtainMessage(2, frame).sendToTarget();
            return;
        }

        a previous = g;
        g = frame;
        a_3.b(frame.b);

        // The first frame has no previous one, so nothing is posted for it.
        if (previous != null) {
            c.obtainMessage(2, previous).sendToTarget();
        }

        // e is cleared before e() so the next load can start right away while d is still set.
        e = false;
        e();
    }

    private static c_2<com.bumptech.glide.b.a, com.bumptech.glide.b.a, Bitmap, Bitmap> a(Context
        context,
        com.bumptech.glide.b.a gifDecoder, int width, int height, com.bumptech.glide.load.engine.a.c bitmapPool) {
        h bitmapTransform = new h(bitmapPool);
        g angleLoader = new g();

        a_2 options = com.bumptech.glide.load.resource.a_2.b();
        return g_2.b(context).a(angleLoader, com.bumptech.glide.b.a.class)
                .a(gifDecoder)
                .a(Bitmap.class)
                .b(options)
                .b(bitmapTransform)
                .b(true)
                .b(DiskCacheStrategy.NONE)
                .b(width, height);
    }

    // 消息类型: 1 表示帧已就绪, 2 表示清除帧
    private class c implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            // Only what 1 returns true; for what 2, false lets the Handler also run its own
            // handleMessage.
            boolean isComplete = false;

            if (message.what == 1) {
                a target = (a) message.obj;
                a(target);
                isComplete = true;
            } else if (message.what == 2) {
                g_2.a((a) message.obj);
            }

            return isComplete;
        }
    }

    static class a extends com.bumptech.glide.request.b.g<Bitmap> {

        private final Handler a;
        private final int b;
        private final long c;
        private Bitmap d;

        public a(Handler handler, int index, long targetTime) {
            this.a = handler;
            this.b = index;
            this.c = targetTime;
        }

        public Bitmap a() {
            return d;
        }

        @Override
        public void a(Bitmap resource, com.bumptech.glide.request.a.c<? super Bitmap>
            glideAnimation) {
            this.d = resource;
            Message msg = a.obtainMessage(1, this);
            // sendMessageAtTime uses the uptime clock, the same base as the
            // SystemClock.uptimeMillis() used in e().
            a.sendMessageAtTime(msg, c);
        }
    }

    static class d implements b_2 {

        private final UUID a;

        public d() {
            this(UUID.randomUUID());
        }

        d(UUID id) {
            this.a = id;
        }

        @Override
        public boolean equals(Object o) {
            // Keys match only when they hold the same UUID, so two keys from the no-argument
            // constructor never match.
            return (o instanceof d) && ((d) o).a.equals(a);
        }

        @Override
        public int hashCode() {
            return a.hashCode();
        }

        @Override
        public void a(MessageDigest messageDigest) {
            throw new UnsupportedOperationException("Not implemented");
        }
    }
}
