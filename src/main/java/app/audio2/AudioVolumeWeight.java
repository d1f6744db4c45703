/*
 * Plain holder for one volume sample: a uid with its volume and vad value, and a readable
 * toString.
 */
package app.audio2;

public class AudioVolumeWeight {
    public int uid;
    public float volume;
    public int vad;

    @Override
    public String toString() {
        return "AudioVolumeWeight{" +
                "uid=" + uid +
                ", volume=" + volume +
                ", vad=" + vad +
                '}';
    }
}
