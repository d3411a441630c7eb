/*
 * Forwards every capture from an Android Visualizer to VisualizerView.updateVisualizer. FFT and
 * waveform callbacks take the same path, so whichever arrives is treated as FFT bytes.
 */
package mp3player.mp3cutter.ringtonemaker.vizr;

import android.media.audiofx.Visualizer;

final class VisualizerDataListener implements 
        Visualizer.OnDataCaptureListener {
	final VisualizerView view;
	VisualizerDataListener(VisualizerView visualizerView) {
		this.view = visualizerView;
	}

	
    @Override
    public final void onFftDataCapture(Visualizer visualizer, byte[] fft,
            int samplingRate) {
    	view.updateVisualizer(fft);
        
    }
    @Override
    public final void onWaveFormDataCapture(Visualizer visualizer,
            byte[] waveform, int samplingRate) {
    	view.updateVisualizer(waveform);
       
    }
}
