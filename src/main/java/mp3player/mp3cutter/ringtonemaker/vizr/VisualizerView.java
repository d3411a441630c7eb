/*
 * Draws a spectrum as vertical bars topped by falling peak dots. setupVisualizerFx attaches a
 * Visualizer to an audio session, and each capture goes through VisualizerDataListener to
 * updateVisualizer. That method turns FFT pairs into one magnitude byte per bar in waveform and
 * invalidates the view, which leads to onDraw. releaseVisualizerFx stops capture and hides the
 * bars; VisualizerRefreshTask then shares handler and frameCount to keep redrawing while the peaks
 * drop to the floor. The activity* methods disable, re-enable or release the Visualizer along with
 * the host's lifecycle.
 */
package mp3player.mp3cutter.ringtonemaker.vizr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.audiofx.Visualizer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import mp3player.mp3cutter.ringtonemaker.utils.common;

public class VisualizerView extends View {

	/**
	 * The color for each magnitude or height, looked up with value % 256 (a negative height wraps
	 * to the top of the table).
	 */
	private static final int[] barColors = { 
		    -16777216, -16056142, -15990607, -15859537, -15859537, -15794002, -15728467,
		    -15597396, -15531861, -15400789, -15335254, -15269719, -15138648, -15073114, -15007578, -14876508,
		    -14745437, -14679903, -14548831, -14483296, -14352226, -14221155, -14090084, -13959014, -13827943,
		    -13762408, -13631338, -13500267, -13369196, -13238126, -13107056, -13041521, -12844914, -12713844,
		    -12582773, -12451703, -12320632, -12124026, -12058491, -11861885, -11796350, -11599744, -11468673,
		    -11272068, -11140996, -11075462, -10878856, -10747786, -10551179, -10420109, -10223503, -10157969, -9961362,
		    -9764756, -9633686, -9502615, -9371546, -9174939, -9043869, -8847262, -8716192, -8585122, -8388516,
		    -8257445, -8060839, -7995305, -7798698, -7602092, -7471022, -7274416, -7143345, -6946739, -6881205,
		    -6684599, -6553528, -6356922, -6225851, -6029245, -5898176, -5767105, -5636034, -5439428, -5308358,
		    -5177287, -5046217, -4849611, -4718540, -4587470, -4456399, -4325330, -4128723, -3997652, -3866582,
		    -3735512, -3538905, -3473371, -3276764, -3211229, -3080158, -2949088, -2752482, -2686947, -2555877,
		    -2424806, -2293735, -2162665, -2031593, -1966059, -1834988, -1703918, -1638383, -1507312, -1441777,
		    -1310707, -1245172, -1114101, -983029, -917494, -786424, -720889, -655354, -589819, -458747, -458749,
		    -327677, -262142, -196607, -131071, -65536, -65280, -65024, -64768, -64256, -64000, -64000, -63488, -63232,
		    -62720, -62464, -62208, -61696, -61440, -60928, -60416, -60160, -59648, -59136, -58880, -58368, -58112,
		    -57344, -56832, -56576, -56064, -55552, -55040, -54528, -54016, -53504, -52992, -52224, -51968, -51456,
		    -50944, -50176, -49664, -49152, -48640, -48128, -47360, -46848, -46336, -45568, -45056, -44544, -43776,
		    -43264, -42752, -41984, -41472, -40704, -40192, -39424, -38912, -38400, -37888, -37120, -36352, -35840,
		    -35072, -34560, -33792, -33280, -32768, -32000, -31488, -30976, -30208, -29440, -28928, -28160, -27392,
		    -26880, -26368, -25856, -25088, -24576, -23808, -23296, -22784, -22272, -21504, -20992, -20224, -19968,
		    -18944, -18688, -17920, -17408, -16896, -16128, -15616, -15360, -14592, -14080, -13568, -13056, -12544,
		    -12032, -11520, -11008, -10496, -9984, -9472, -8960, -8704, -8192, -7936, -7168, -6912, -6400, -5888, -5632,
		    -5376, -4864, -4352, -4096, -3840, -3328, -3072, -2816, -2560, -2048, -1792, -1536, -1280, -1280
		};
	
	    /**
	     * Pixels per unit of magnitude, so a value of 50 draws a 100 px bar.
	     */
	    private int amplitudeScale = 2;
	    /**
	     * Delay before the first refresh after releaseVisualizerFx.
	     */
	    private static final int updateIntervalMs = 1000;
	    /**
	     * Stride between the FFT pairs read per bar; with 1, bars take consecutive real/imaginary
	     * pairs.
	     */
	    private static final int captureStep = 1;
	    /**
	     * updateVisualizer lowers this to 48 for good when a capture is too short for 60 bars.
	     */
	    private int barCount = 60;
     /**
      * Counts refresh ticks since setupVisualizerFx reset it; it is package-private so
      * VisualizerRefreshTask can read and advance it.
      */
     int frameCount = 0;
	
	 private Visualizer visualizer = null;	
	 Handler handler = null;

     private boolean paintingDisabled = false;
	
	 /**
	  * False after releaseVisualizerFx, so onDraw then draws only the peak dots.
	  */
	 private boolean drawBars = false;
    private byte[] waveform = null;
    private float[] points = null;
    /**
     * Holds three floats per bar: x, the current peak y, and the number of frames fallen since the
     * last new peak.
     */
    private float[] peakState = null;
    private Rect bounds = null;

    private Paint barPaint = null;
    private Paint peakPaint = null;
    private Paint errorPaint = null;	
	
 private Runnable refreshTask = new VisualizerRefreshTask(this);
	
	

	public VisualizerView(Context context) {
		super(context);
		initialize(context);
	}

	public VisualizerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public VisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	
	/**
	 * Zeroes every bar so onDraw puts each bar top at the floor and the peak dots fall toward it.
	 */
	final void resetWaveform() {
		waveform = new byte[barCount];
		for (int i = 0; i < barCount; i++)
			waveform[i] = 0;
	}
	
	private void initialize(Context context) {
		// Set bounds of the visualizer view
		bounds = new Rect();
		
		handler = new Handler();

		// Paint settings
    barPaint = new Paint();
    barPaint.setStrokeWidth(common.convertdptopx(1, context));
    barPaint.setAntiAlias(false);

    peakPaint = new Paint();
    peakPaint.setStrokeWidth(common.convertdptopx(2, context));
    peakPaint.setAntiAlias(true);

		// Gives onDraw data to draw before the first capture arrives.
		resetWaveform();
	}
	
	
	public void activisedPaused() {
		if (visualizer != null)
			visualizer.setEnabled(false);
		
	}
	public void activisedResumed() {
		if (visualizer != null)  
	     	visualizer.setEnabled(true);
		
	}
	/**
	 * Nulling after release stops setupVisualizerFx from releasing the same Visualizer a second
	 * time.
	 */
	public void activityDestroyed() {
		if (visualizer != null) {
			visualizer.setEnabled(false);
		visualizer.release();
		visualizer = null;	
		}
		
	}





protected void onDetachedFromWindow() {
		try {
			// Cancels a pending refresh so the task stops invalidating a view that is no longer
			// attached.
			handler.removeCallbacks(refreshTask);
	      super.onDetachedFromWindow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (waveform == null || paintingDisabled) {
			return;
		}
		   int pointLen = (barCount * 2);

        // Initialize the point array
        if (points == null || points.length < pointLen) {
            points = new float[pointLen];
        }

        // Initialize the peak state array
        int peakStateLen = (barCount * 3);
        if (peakState == null || peakState.length < peakStateLen) {
            peakState = new float[peakStateLen];

            // Peak y and fall counter start at 1024. On the first draw, either the bar top is
            // higher and becomes the peak, or the 1024²/2 fall step clamps the dot to the bar top,
            // so each dot starts on its own bar.
            for (int i=0; i<peakStateLen; i++) {
                if (i % 3 != 0) {
                    peakState[i] = 1024;
                }
            }
        }

		
		bounds.set(0, 0, getWidth(), getHeight());
		
        // Integer width, so a 600 px view with 60 bars gives w = 10 and bar 3 is centred at x0 =
        // 35; leftover pixels stay empty on the right.
        int w = bounds.width() / barCount; // bar width
		int h = bounds.height();
		
		
	
//		Loop through the bars
		for (int i = 0; i < barCount; i++) {
		try {
            // Magnitudes above 127 wrap negative in updateVisualizer's byte cast; drawing them as
            // 127 keeps the colour index and bar height non-negative.
            if (waveform[i] < 0) {
                waveform[i] = 127;
            }

			int x0 = (w*i) + (w/2);
			
			// Draw bar
			if (drawBars) {
				barPaint.setColor(barColors[waveform[i] % 256]);
				canvas.drawLine(x0, h, x0, h - waveform[i]*amplitudeScale, barPaint);
			}
			
			// Draw peak dot
			int peakY = h - waveform[i]*amplitudeScale - 3;

            // When the bar top rises above the stored peak, the dot jumps there and its fall
            // counter resets to 0.
            if (peakState[(i * 3)+1] > peakY) {
                peakState[(i*3)] = x0;
                peakState[(i*3)+1] = peakY;
                peakState[(i*3)+2] = 0;

                points[(i*2)] = x0;
                points[(i*2)+1] = peakY;
               
            	// floorMod keeps the index within 0..255 even when peakY is negative, which
            	// happens with tall bars on a short view.
            	peakPaint.setColor(barColors[Math.floorMod(peakY, 256)]);
                canvas.drawPoint(x0, peakY, peakPaint);
            }
            else {
                peakState[(i*3)] = x0;

                // Otherwise the dot falls by a²/2 after a frames, so from 100 it goes to 100,
                // 100.5, 102.5 and then 107. The min with peakY stops it from dropping below the
                // bar top.
                float a = peakState[(i*3)+2];
                float s = (a * a) / 2;
                float v = peakState[(i*3)+1] + s;

                peakState[(i*3)+2] = a + 1;
               v = (v > peakY ? peakY : v);

                peakState[(i*3)+1] = v;

                points[(i*2)] = x0;
                points[(i*2)+1] = peakState[(i*3)+1];
                
                peakPaint.setColor(barColors[Math.floorMod((int) peakState[(i*3)+1], 256)]);
                canvas.drawPoint(x0, peakState[(i*3)+1], peakPaint);
            }
	} catch (Exception e) {
		e.printStackTrace();
}
		}
		
	}
	

	
	/**
	 * Stops capture and hides the bars but keeps the Visualizer; one second later the refresh task
	 * starts letting the peaks drop. It does nothing when no Visualizer is held.
	 */
	public void releaseVisualizerFx() {
		if (visualizer != null) {
			drawBars = false;
	     	visualizer.setEnabled(false);
	    handler.postDelayed(refreshTask, updateIntervalMs);
		}
	}
	
	/**
	 * audioSessionId, the player's session, goes to Visualizer. Any failure disables painting instead of
	 * throwing.
	 */
	public void setupVisualizerFx(int audioSessionId) {
		// Cancels a pending refresh so it cannot clear the bars or redraw over the new session.
		handler.removeCallbacks(refreshTask);
		
		drawBars = true;
		paintingDisabled = false;
		frameCount = 0;
		
		// Only one Visualizer is held at a time, so the previous one is released first.
		if (visualizer != null) {
			visualizer.setEnabled(false);
	    	visualizer.release();
	    	visualizer = null;
		}
		
		try {
			visualizer = new Visualizer(audioSessionId);
			
			// Set the capture size
		    visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
		
		    // Add a data capture listener - capture fft bytes only
		    visualizer.setDataCaptureListener(new VisualizerDataListener(this), Visualizer.getMaxCaptureRate()/2, false, true);
		    
		    // Enable the visualizer
		    visualizer.setEnabled(true);
		} catch (Exception e) {
            errorPaint = new Paint();
            errorPaint.setColor(Color.argb(230, 255, 255, 255));
            errorPaint.setTextSize(20);
            // onDraw then returns at once until the next successful setupVisualizerFx.
            paintingDisabled = true;
			e.printStackTrace();
		}
	}
	
	/**
	 * Turns an FFT capture into one magnitude per bar. Bar 0 is the absolute value of fft[0]; bar
	 * i reads the pair at k = 2i, so bytes 30 and 40 give hypot 50.
	 */
	public void updateVisualizer(byte[] fft) {
        int modulo = captureStep;

        byte[] model = new byte[(fft.length / 2)+1];

        model[0] = (byte)Math.abs(fft[0]);
        int k = 2;
    try {	
	    for (int i = 1; i < barCount; i++) {
	        model[i] = (byte)Math.hypot(fft[k], fft[k+1]);
	        k += 2*modulo;
	    }
    }
    catch (Exception e) {
    	// Sixty bars read up to fft[119], so a shorter capture throws above. The loop is then
    	// redone with 48 bars, reading up to fft[95], and barCount stays 48 for all later
    	// captures.
    	barCount = 48;
    	k = 2;
	    for (int i = 1; i < barCount; i++) {
	        model[i] = (byte)Math.hypot(fft[k], fft[k+1]);
	        k += 2*modulo;
	    }
	    e.printStackTrace();
      }
		// The array is replaced rather than copied, and onDraw writes its 127 mapping into this
		// new array.
		waveform = model;
		this.invalidate();
	}
}
