/*
 * Plain stand-in for the phone's video renderer: a clock-driven Player that decodes
 * nothing. Its media lasts the seconds of the system property "standin.mediaSeconds" (default 60);
 * its media time runs with the wall clock while started. It is its own VideoControl (the phone
 * would overlay the video; nothing is drawn) and VolumeControl, and sends the JSR-135 events.
 */
package javax.microedition.media;

import java.util.Vector;

import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

/**
 * A clock with no media: start() saves the wall-clock moment, getMediaTime() adds the elapsed
 * milliseconds times 1000 to the saved position, and each start() spawns a thread that waits until
 * the duration is reached or a notifyAll wakes it.
 */
final class StandInPlayer implements Player, VideoControl, VolumeControl, Runnable {
    private final long duration = Long.getLong("standin.mediaSeconds", 60).longValue() * 1000000L;
    private final Vector listeners = new Vector();
    private int state = UNREALIZED;
    private long position;
    private long startedAt;
    private int level = 100;
    private boolean muted;

    public void realize() throws MediaException {
        setState(REALIZED, UNREALIZED);
    }

    public void prefetch() throws MediaException {
        realize();
        setState(PREFETCHED, REALIZED);
    }

    public void start() throws MediaException {
        prefetch();
        synchronized (this) {
            if (state != PREFETCHED) {
                return;
            }
            if (position >= duration) {
                position = 0;
            }
            state = STARTED;
            startedAt = System.currentTimeMillis();
        }
        new Thread(this).start();
        send(PlayerListener.STARTED, new Long(getMediaTime()));
    }

    public void stop() throws MediaException {
        synchronized (this) {
            if (state != STARTED) {
                return;
            }
            position = getMediaTime();
            state = PREFETCHED;
            notifyAll();
        }
        send(PlayerListener.STOPPED, new Long(position));
    }

    /**
     * In this stub a started player stays started and a closed one raises nothing, unlike JSR-135,
     * which stops a started player first and throws IllegalStateException when the player is
     * closed.
     */
    public synchronized void deallocate() {
        if (state == PREFETCHED) {
            state = REALIZED;
        }
    }

    public void close() {
        synchronized (this) {
            if (state == CLOSED) {
                return;
            }
            state = CLOSED;
            notifyAll();
        }
        send(PlayerListener.CLOSED, null);
        listeners.removeAllElements();
    }

    /** The clock: waits for the end of the media while started, then sends "endOfMedia". */
    public void run() {
        synchronized (this) {
            try {
                long left;
                while (state == STARTED && (left = duration - getMediaTime()) > 0) {
                    wait(left / 1000 + 1);
                }
            } catch (InterruptedException e) {
                return;
            }
            if (state != STARTED) {
                return;
            }
            position = duration;
            state = PREFETCHED;
        }
        send(PlayerListener.END_OF_MEDIA, new Long(duration));
    }

    public synchronized long setMediaTime(long now) throws MediaException {
        if (state == UNREALIZED || state == CLOSED) {
            throw new IllegalStateException();
        }
        position = Math.max(0, Math.min(now, duration));
        startedAt = System.currentTimeMillis();
        notifyAll();
        return position;
    }

    public synchronized long getMediaTime() {
        if (state != STARTED) {
            return position;
        }
        return Math.min(duration, position + (System.currentTimeMillis() - startedAt) * 1000L);
    }

    public synchronized int getState() {
        return state;
    }

    public long getDuration() {
        return duration;
    }

    public String getContentType() {
        return null;
    }

    /**
     * The count is ignored in this stub, while JSR-135 loops the media that many times and rejects
     * zero.
     */
    public void setLoopCount(int count) {
    }

    public void addPlayerListener(PlayerListener listener) {
        listeners.addElement(listener);
    }

    public void removePlayerListener(PlayerListener listener) {
        listeners.removeElement(listener);
    }

    public Control[] getControls() {
        return new Control[] {this, this};
    }

    public Control getControl(String type) {
        return type.endsWith("VideoControl") || type.endsWith("VolumeControl") ? this : null;
    }

    public Object initDisplayMode(int mode, Object canvas) {
        return null;
    }

    public void setDisplayLocation(int x, int y) {
    }

    public void setVisible(boolean visible) {
    }

    public void setDisplaySize(int width, int height) {
    }

    /**
     * These are fixed sizes in this stub, not the size of any source.
     */
    public int getSourceWidth() {
        return 176;
    }

    public int getSourceHeight() {
        return 144;
    }

    public void setMute(boolean mute) {
        muted = mute;
        send(PlayerListener.VOLUME_CHANGED, this);
    }

    public boolean isMuted() {
        return muted;
    }

    public int setLevel(int newLevel) {
        level = Math.max(0, Math.min(newLevel, 100));
        send(PlayerListener.VOLUME_CHANGED, this);
        return level;
    }

    public int getLevel() {
        return level;
    }

    private synchronized void setState(int next, int from) throws MediaException {
        if (state == CLOSED) {
            throw new IllegalStateException("closed");
        }
        if (state == from) {
            state = next;
        }
    }

    private void send(String event, Object data) {
        for (int i = 0; i < listeners.size(); i++) {
            ((PlayerListener) listeners.elementAt(i)).playerUpdate(this, event, data);
        }
    }
}
