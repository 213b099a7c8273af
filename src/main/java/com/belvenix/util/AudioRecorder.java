/*
 * Records microphone audio as 16 kHz, 16-bit mono PCM into one file under the directory given to
 * the first getInstance call, and reports a 0..30 level for each chunk it reads. A caller runs
 * startRecording, which opens and starts the AudioRecord, and then startRecordingThread, whose
 * thread copies samples to the file until stopRecording clears the volatile recording flag.
 * stopRecording waits for that thread before it stops and releases the recorder. The flag is the
 * only signal between the two threads, and each session overwrites the same file.
 */
package com.belvenix.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音：以 16kHz、16 位、单声道 PCM 录制到缓存目录下的文件，供讯飞识别一次性写入；录音时回调音量。
 */
public class AudioRecorder {
    private static final int SAMPLE_RATE = 16000;
    private static AudioRecorder instance;

    private final String pcmPath;
    private final int bufferSize;
    private AudioRecord audioRecord;
    private Thread recordingThread;
    /**
     * Volatile so that the writer thread sees the false written by stopRecording and leaves its
     * loop.
     */
    private volatile boolean recording;
    private VolumeListener volumeListener;

    /**
     * 音量回调，volume 取值 0~30（与讯飞识别的音量范围一致）
     */
    public interface VolumeListener {
        void onVolumeChanged2(int volume);
    }

    private AudioRecorder(String dir) {
        pcmPath = dir + "/record.pcm";
        // The size is in bytes, so writeAudioData reads half as many 16-bit samples.
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    /**
     * Only the directory of the first call is used; later calls return the same recorder.
     */
    public static synchronized AudioRecorder getInstance(String dir) {
        if (instance == null) {
            instance = new AudioRecorder(dir);
        }
        return instance;
    }

    public void setVolumeListener(VolumeListener listener) {
        this.volumeListener = listener;
    }

    public String getPcmPath() {
        return pcmPath;
    }

    /**
     * 开始录音；数据由 startRecordingThread 启动的线程写入文件。
     */
    public void startRecording() {
        // A repeated start is ignored, so the running AudioRecord is not replaced.
        if (recording) {
            return;
        }
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord.startRecording();
        recording = true;
    }

    /**
     * 启动写文件线程：每次读取的数据写入 PCM 文件并计算音量，直到 stopRecording。
     */
    public void startRecordingThread() {
        // startRecording must run first, because this thread reads from audioRecord.
        recordingThread = new Thread(this::writeAudioData, "audio_recorder");
        recordingThread.start();
    }

    private void writeAudioData() {
        short[] buffer = new short[Math.max(bufferSize / 2, 1)];
        byte[] bytes = new byte[buffer.length * 2];
        // The stream is opened without append, so each session replaces the previous file.
        try (FileOutputStream out = new FileOutputStream(pcmPath)) {
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    // An error code: the recorder is unusable, so the file ends here.
                    break;
                }
                if (read == 0) {
                    continue;
                }
                long sum = 0;
                for (int i = 0; i < read; i++) {
                    // Little-endian, as PCM files are read back.
                    bytes[i * 2] = (byte) (buffer[i] & 0xff);
                    bytes[i * 2 + 1] = (byte) ((buffer[i] >> 8) & 0xff);
                    // One square is at most 32768² = 2^30, which fits in an int, and the long sum
                    // holds the total.
                    sum += buffer[i] * buffer[i];
                }
                out.write(bytes, 0, read * 2);
                if (volumeListener != null) {
                    // The listener is called on the writer thread, not on the main thread.
                    volumeListener.onVolumeChanged2(toVolume(sum, read));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The level in decibels of the mean square, about 0 to 90 for 16-bit samples, scaled to 0..30.
     */
    private static int toVolume(long sum, int count) {
        double mean = (double) sum / count;
        // Silence gives 0 and keeps log10 away from zero. A mean square of 10000 (amplitude near
        // 100) gives 10·4/3, which is 13.
        if (mean <= 1) {
            return 0;
        }
        int volume = (int) (10 * Math.log10(mean) / 3);
        return Math.min(volume, 30);
    }

    /**
     * 停止录音；等写文件线程结束后返回，此时 PCM 文件已完整。
     */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        if (recordingThread != null) {
            try {
                // Joining before stop and release keeps the writer from reading a released
                // recorder. Once join returns, the stream is closed and the file is complete.
                recordingThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recordingThread = null;
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
    }
}
