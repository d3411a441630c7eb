/*
 * On each run it redraws the view and reposts itself one second later while frameCount is below
 * 10. On the second run it clears the bars so the peak dots drop.
 */
package mp3player.mp3cutter.ringtonemaker.vizr;

final class VisualizerRefreshTask implements Runnable {
	final VisualizerView view;
	VisualizerRefreshTask(VisualizerView v) { this.view = v; }
    public final void run() {
        view.invalidate();
       
        // keep refreshing for up to 10 ticks, one per second
        if (view.frameCount < 10) {
        	if(view.frameCount == 1) view.resetWaveform();
        	
        	view.handler.postDelayed(this, 1000L);
        }

        view.frameCount++;
    }
}
