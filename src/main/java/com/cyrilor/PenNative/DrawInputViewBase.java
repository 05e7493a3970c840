/*
 * A handwriting input view: touches build each stroke both as a list of timed points and as a
 * smoothed Path, and onDraw paints the live path over a background plus all finished and queued
 * paths. On pen-up, finishStroke schedules an UpdateTimeTask on updateTimer, which turns the
 * strokes into pane data, runs the native recognizer and posts the result to handler. While a pass
 * runs (recognizing is true), new strokes are queued in pendingStrokes and pendingPaths, and
 * onRecognitionComplete later moves them into the main lists and, in pane content 3, starts the
 * next pass at once. stateLock guards the flags and stroke lists, drawLock the path lists, and
 * nativeLock the NativeFunctionsHolder calls. Touches are refused until the first onDraw has run
 * initDrawing.
 */
package com.cyrilor.PenNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses adjust behaviour through the overridable hooks (shouldIgnoreTouch, shouldSkipTouch,
 * onResetState, getDumpPaneName and the is... flags), which default to no-ops or false here.
 */
public class DrawInputViewBase extends View {
	public RectF bounds = new RectF();

	int firstIndex = -1;
	int lastIndex = -1;
	protected PrefixListManager prefixListManager = null;
	private recognizeInPositionsResult[] positionResults = null;
	MegaGraphResult megaGraph = new MegaGraphResult();

	String recognizedText = "";

	protected String recognizedName;
	/**
	 * Path painted in strokeColor by onDraw; it points at the stroke in progress and is set to
	 * null in finishStroke, after which that stroke is drawn only through finishedPaths or
	 * pendingPaths.
	 */
	protected Path drawingPath;

	Paint paint;
	/**
	 * Off-screen canvas over bitmap; both are sized to the view by initDrawing on the first
	 * onDraw.
	 */
	Canvas canvas;
	private Bitmap bitmap;
	/**
	 * Last touch point x-coordinate. For dx calculation.
	 */
	private float lastX;
	/**
	 * Last touch point y-coordinate. For dy calculation.
	 */
	private float lastY;

	/**
	 * A new Path is made on every accepted pen-down, so paths already stored in finishedPaths or
	 * pendingPaths are never changed by later strokes.
	 */
	private Path strokePath;
	/**
	 * Summed in ACTION_MOVE with the estimate (dx + dy + max(dx, dy)) / 2; for dx 3 and dy 4 that
	 * adds 5.5.
	 */
	protected float strokeLength;

	/**
	 * Guarded by drawLock; pendingPaths holds the paths of strokes drawn during recognition, in
	 * the same order as pendingStrokes, so both can be moved over index by index.
	 */
	List finishedPaths;
	List pendingPaths;

	/**
	 * strokes and pendingStrokes hold point lists, one list per stroke; points is the list of the
	 * stroke in progress.
	 */
	protected ArrayList strokes;
	protected ArrayList points;
	ArrayList pendingStrokes;

	protected PreviewRecognizeHolder previewHolder = new PreviewRecognizeHolder(this);

	/**
	 * Value 3 selects the mode where strokes drawn during recognition are queued and recognition
	 * restarts right away; in applyParameters, 0 turns the prompt off and 1 or 2 allow cursive.
	 */
	public short paneContent = 3;
	protected boolean useDict = true;
	protected boolean useCursive = true;
	protected boolean usePrompt = true;
	protected short xShift = 2;
	protected boolean wordAccumulator = false;
	protected boolean dictFunction = false;
	protected boolean dictFunctionDisabled = false;
	
	protected boolean wordSelected = false;
	protected boolean recognizing = false;
	protected boolean touchBlocked = false;
	protected boolean pendingRecognize = false;
	protected boolean pendingStroke = false;
	private boolean strokeActive = false;
	
	
	/**
	 * Builds "<external storage>/PenReader/<day>.<month>.<year>_<lang>_pane_dump<n>.swr", creating
	 * the directory if needed; n is one more than the highest number among existing dumps of the
	 * same day and language, and is left out when no such dump exists.
	 */
	protected static String createDumpFilePath(String langName) {
		String dumpDirName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PenReader";
		File dumpDir = new File(dumpDirName);
		if (!dumpDir.exists()) {
			dumpDir.mkdirs();
		}
		String dumpFileName = "";
		Calendar c = Calendar.getInstance();
		String date = "" + c.get(Calendar.DAY_OF_MONTH) + '.' + (c.get(Calendar.MONTH) + 1) + '.' + c.get(Calendar.YEAR);
		dumpFileName += date;
		String dumpName = "_" + langName + '_' + "pane_dump";
		dumpFileName += dumpName;
		String numberPart = "";
		File[] files = dumpDir.listFiles();
		// If the directory cannot be listed, no number is appended.
		if (files != null) {
			int maxNumber = -1;
			for (File f: files) {
				if (!f.getName().endsWith(".swr")) continue;
				if (!f.getName().startsWith(date + dumpName)) {
					continue;
				}
				// A dump with no number counts as number 0, so the next one gets 1.
				if (f.getName().length() == date.length() + dumpName.length() + ".swr".length()) {
					if (maxNumber < 0) maxNumber = 0;
					continue;
				}
				// Strips the date-and-name prefix and the ".swr" extension, leaving only the
				// numeric suffix.
				String endOfFilename = f.getName().substring(date.length() + dumpName.length());
				endOfFilename = endOfFilename.substring(0, endOfFilename.length() - ".swr".length());
				Log.i("PenReader","end of filename = " + endOfFilename);
				// A suffix that is not a plain integer is no numbered dump and is passed over.
				int number;
				try {
					number = Integer.valueOf(endOfFilename);
				} catch (NumberFormatException e) {
					continue;
				}
				if (number > maxNumber) {
					maxNumber = number;
				}
			}
			// Worked case: dumps with no number and with 2 exist, so maxNumber 2 becomes 3; with
			// no matching file it stays -1, becomes 0 and adds no suffix.
			maxNumber++;
			if (maxNumber > 0) {
				numberPart += maxNumber;
			}
		}
		dumpFileName += numberPart + ".swr";
		String fullPath = dumpDirName + "/" + dumpFileName;
		Log.i("PenReader","dump filename = " + fullPath);
		return fullPath;
	}
	
	public DrawInputViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The dump marker file is checked only once, when the view is constructed.
		checkForceDump();
	}

	protected int strokeColor = Color.GREEN;
	/**
	 * Finished and pending paths are drawn in highlightColor; only the live stroke uses
	 * strokeColor.
	 */
	protected int highlightColor = 0xaa00FF00;
	private int backgroundColor = 0xaaFFFFFF;
	protected int strokeWidth = 11;
	private boolean initialized = false;
	protected Object stateLock = new Object();// lock for all booleans and strokes list
	protected Object drawLock = new Object();// for paths
	Object nativeLock = new Object();
	protected Timer updateTimer = null, pauseTimer = null, timer = null; // recognition autorun timers
	protected int timeoutMs = 6000;
	protected long lastTouchTime = 0;// time the last recognition timer was scheduled
	
	/**
	 * Uses getWidth and getHeight, so it must run after layout; onDraw calls it once. It also
	 * replaces the stroke and path lists with empty ones.
	 */
	protected void initDrawing() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(strokeColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(strokeWidth);

		bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		strokePath = new Path();
		drawingPath = strokePath;
		finishedPaths = new LinkedList();
		pendingPaths = new LinkedList();
		Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);

		points = new ArrayList();
		strokes = new ArrayList();
		pendingStrokes = new ArrayList();
	}

	
	/**
	 * Implement for each language
	 */
	protected void onResetPrefixList() {
	}
	
	protected void onResetHook() {}

	public final void setPreviewState(int state) {
		previewHolder.splitState = state;
	};

	public final void setPreviewRecognize(boolean recognize) {
		previewHolder.setPreviewEnabled(recognize);
	}

	public final void setAutoRecognize(boolean singleSymbolOn) {
		previewHolder.offsetEnabled = singleSymbolOn;
	};

	/**
	 * Set when ACTION_MOVE appends a curve segment; if it is still false at pen-up, finishStroke
	 * adds a short tail so a tap still leaves a visible mark.
	 */
	private boolean segmentAdded = false;
	/**
	 * If a pass was running, the native accumulation is reverted before pane 0 is cleared. When
	 * forceDump is set, the last paneData is dumped once; on UnsatisfiedLinkError the flag stays
	 * set and the next clear tries again.
	 */
	private int clearPane() {
		boolean recognitionStopped = stopRecognitionIfRunning();
		int res;
		synchronized (nativeLock) {
			if (recognitionStopped) {
				NativeFunctionsHolder.crMakeRevertAccumulation();
			}
			res = NativeFunctionsHolder.crClearPane((short) 0);
		}
		if (forceDump) {
			try {
				String dumpPath = getDumpPaneName();
				NativeFunctionsHolder.crDumpPane(paneData, dumpPath);
				forceDump = false;
				Toast.makeText(context, "!!!Warning pane dump collected, filepath is: " + dumpPath, Toast.LENGTH_LONG).show();
			} catch (UnsatisfiedLinkError ule) {
			}
		}
		return res;
	}

	/**
	 * Called when a recognition pass is over: moves strokes drawn meanwhile
	 * into the stroke list and restarts the timers as needed.
	 */
	static void onRecognitionComplete(DrawInputViewBase base) {
		// Decided under stateLock; the pause timer or clearing below runs outside it, since
		// clearAll stops recognition and takes locks of its own.
		boolean handled;
		synchronized (base.stateLock) {
			base.wordSelected = false;
			base.recognizing = false;
			if (base.strokes != null) {
				// Emptied first, so the next pass sees only the strokes that were queued during
				// the finished one.
				base.strokes.clear();
			}
			base.onResetState();
			int size = base.pendingStrokes.size();
			// Queued strokes in pane 3: the next pass starts at once, and recognizing is set to
			// true again before the lock is released, so strokes drawn meanwhile keep being
			// queued.
			if (base.paneContent == 3 && size > 0) {
				if (base.pauseTimer != null) {
					base.pauseTimer.cancel();
				}
				if (base.updateTimer != null) {
					base.updateTimer.cancel();
				}
				base.updateTimer = new Timer(true);
				base.updateTimer.schedule(new UpdateTimeTask(base), 0, 1000);
				for (int i = 0; i < size; i++) {
					base.strokes.add(base.pendingStrokes.get(i));
				}
				synchronized (base.drawLock) {
					for (int i = 0; i < size; i++) {
						base.finishedPaths.add(base.pendingPaths.get(i));
					}
					base.pendingPaths.clear();
				}
				base.pendingStroke = false;
				base.pendingStrokes.clear();
				base.recognizing = true;
				handled = true;
			} else if (base.paneContent == 3 && base.pendingStroke && size == 0) {
				base.wordSelected = true;
				handled = true;
			} else {
				handled = false;
			}
			// Outside pane 3, the pane is reset when the prompt is off, pane content is 0, or
			// words are accumulated.
			if ((!base.isPromptEnabled() || base.paneContent == 0 || base.wordAccumulator) && base.paneContent != 3) {
				base.reset();
				handled = true;
			}
		}
		if (!handled) {
			// pendingRecognize in pane 3 restarts the pause timer after firstDelay; otherwise pane
			// 3 is cleared.
			if (base.paneContent == 3 && base.pendingRecognize) {
				synchronized (base.stateLock) {
					if (!base.wordSelected && !base.recognizing) {
						if (base.pauseTimer != null) {
							base.pauseTimer.cancel();
						}
						base.pauseTimer = new Timer(true);
						base.lastTouchTime = SystemClock.elapsedRealtime();
						try {
							base.pauseTimer.schedule(new PauseTimeTask(base), base.firstDelay, 1000);
						} catch (IllegalArgumentException e) {
						} catch (IllegalStateException e) {
						}
					}
				}
			} else if (base.paneContent == 3) {
				base.clearAll();
				base.invalidate();
			}
		}
	}

	/**
	 * With isPreviewed true, the stroke is not drawn to the canvas and is not added to the stroke
	 * or path lists. The points list is empty only if no pen-down has been accepted since
	 * initDrawing. The result is always true.
	 */
	private boolean finishStroke(MotionEvent event, boolean isPreviewed
			) {
		if (points.size() != 0) {
			if (shouldIgnoreTouch(event)) {
				previewHolder.clearStrokes();
			} else {
				if (shouldSkipTouch()) {
					previewHolder.clearStrokes();
				} else {

					strokePath.lineTo(lastX, lastY);
					// Tail of 4 px diagonally, turned back near the right or bottom edge; for
					// width 480 and lastX 478, preX 482 becomes 474.
					if (!segmentAdded) {
						float preX = lastX + 4;
						float preY = lastY + 4;
						if (preX >= getWidth()) {
							preX = lastX - 4;
						}
						if (preY >= getHeight()) {
							preY = lastY - 4;
						}
						strokePath.lineTo(preX, preY);
					}
					segmentAdded = false;
					paint.setColor(strokeColor);
					if (!isPreviewed) {
						canvas.drawPath(strokePath, paint);
					}

					drawingPath = null;
					((point) points.get(points.size() - 1)).time = SystemClock.elapsedRealtime();
					previewHolder.onStrokeAdded(points);

					boolean skipUpdate;
					synchronized (stateLock) {
						// A pass is running: the stroke waits in the pending lists for
						// onRecognitionComplete, and no new pass is scheduled.
						if (recognizing) {
							if (!isPreviewed) {
								pendingStrokes.add(points);
							}
							synchronized (drawLock) {
								if (!isPreviewed) {
									pendingPaths.add(strokePath);
								}
							}
							wordSelected = false;
							skipUpdate = true;
						} else {
							// Pending strokes go in before the new one, so the recognizer gets
							// them in drawing order.
							int size = pendingStrokes.size();
							for (int i = 0; i < size; i++) {
								strokes.add(pendingStrokes.get(i));
							}
							if (!isPreviewed) {
								strokes.add(points);
							}
							pendingStroke = false;
							pendingStrokes.clear();

							synchronized (drawLock) {
								for (int i = 0; i < size; i++) {
									finishedPaths.add(pendingPaths.get(i));
								}
								pendingPaths.clear();
								if (!isPreviewed) {
									finishedPaths.add(strokePath);
								}
							}
							skipUpdate = false;
						}
					}
					if (skipUpdate) {
						wordSelected = false;
					} else {
						if (updateTimer != null) {
							updateTimer.cancel();
						}

						updateTimer = new Timer(true);
						synchronized (stateLock) {
							lastTouchTime = SystemClock.elapsedRealtime();

							try {
								if (paneContent != 3) {
									// Outside pane 3, the pass waits releaseDelay (300 ms by
									// default) so that a following stroke can cancel it in
									// onStrokeStart and join the same pass.
									updateTimer.schedule(new UpdateTimeTask(this), !isPreviewed ? releaseDelay : 0, 1000);
								} else {
									updateTimer.schedule(new UpdateTimeTask(this), 0, 1000);
								}
							} catch (IllegalArgumentException e) {
							} catch (IllegalStateException e) {
							}
							wordSelected = false;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * @return true if current touch event should be skipped
	 */
	protected boolean shouldIgnoreTouch(MotionEvent ev) {
		return false;
	}

	/**
	 * Called on touch up.
	 * @return true if touch must be ignored
	 */
	protected boolean shouldSkipTouch() {
		return false;
	}

	/**
	 * Starts a new stroke at the given point.
	 * @return false if the stroke is rejected
	 */
	protected boolean onStrokeStart(float coordX, float coordY) {
		Logger.log("touch start enter");
		boolean busy;
		synchronized (stateLock) {
			if (recognizing || touchBlocked) {
				busy = true;
			} else {
				wordSelected = true;
				busy = false;
			}
		}

		if (busy) {
			// While busy, at most three strokes are queued, and only in pane 3.
			if (pendingStrokes.size() >= 3 || paneContent != 3) {
				wordSelected = false;
				pendingStroke = false;
				return false;
			}
			if (paneContent == 3) {
				pendingStroke = true;
			}
		}

		// Cancels a scheduled but unstarted pass so this stroke is recognized together with the
		// earlier ones.
		if (updateTimer != null && !recognizing) {
			updateTimer.cancel();
		}


		strokeLength = 0;
		strokePath = new Path();
		drawingPath = strokePath;

		strokePath.moveTo(coordX, coordY);

		lastX = coordX;
		lastY = coordY;

		// Each stroke gets its own list, because the list object itself is stored in strokes or
		// pendingStrokes.
		points = new ArrayList(256);
		point point = new point(coordX, coordY, SystemClock.elapsedRealtime());
		points.add(point);

		return true;
	}

	public final void reset() {
		if (updateTimer != null) {
			updateTimer.cancel();
		}
		if (pauseTimer != null) {
			pauseTimer.cancel();
		}
		clearAll();
		invalidate();
	}

	protected void onResetState() {}

	protected final boolean hasXShift() {
		return xShift != 0;
	}
	
	protected final boolean isWordAccumulator() {
		return wordAccumulator;
	}
	
	/**
	 * Returns true if prompt should be requested
	 * @return
	 */
	protected final boolean isPromptEnabled() {
		return usePrompt || wordAccumulator;
	}
	
	public boolean isKeepBestAccumulated() {
		return false;
	}
	
	protected boolean isRecognizePhrasesAsWords() {
		return false;
	}

	
	/**
	 * Switches recognition off if running, and returns true if recognition was stopped. 
	 * @return
	 */
	public final boolean stopRecognitionIfRunning() {
		boolean stopped = false;
		synchronized (stateLock) {
			if (recognizing) {
				stopped = true;
				NativeFunctionsHolder.crStopRecognition((short)0);
			}
		}
		previewHolder.stopRecognition();
		return stopped;
	}
	
	public float getRecognitionThreshold() {
		return 0.0f;
	}

	protected void onSessionEnd() {
	}

	protected void onSessionStart() {
	}

	public final int getFirstIndex() {
		return firstIndex;
	}

	public final int getLastIndex() {
		return lastIndex;
	}

	
	public final void resetFlags() {
		wordSelected = false;
		recognizing = false;
		pendingStroke = false;
		touchBlocked = false;
		pendingRecognize = false;
		strokeActive = false;
	}
	
	public final void clearPending() {
		if (pendingStrokes != null) {
			pendingStrokes.clear();
		}
		if (pendingPaths != null) {
			pendingPaths.clear();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!initialized) {
			initDrawing();
			initialized = true;
		}
		canvas.drawColor(backgroundColor);
		// Draw user input (current path)

		paint.setColor(strokeColor);
		paint.setStrokeWidth(strokeWidth);
		synchronized (drawLock) {
			if (drawingPath != null) {
				canvas.drawPath(drawingPath, paint);
			}
			paint.setColor(highlightColor);
			if (finishedPaths != null) {
				for (int i = 0, s = finishedPaths.size(); i < s; i++) {
					Path path = (Path) finishedPaths.get(i);
					canvas.drawPath(path, paint);
				}
			}

			if (pendingPaths != null) {
				for (int i = 0, s = pendingPaths.size(); i < s; i++) {
					Path path = (Path) pendingPaths.get(i);
					canvas.drawPath(path, paint);
				}
			}
		}
	}

	/**
	 * firstDelay is the start delay of the pause timer in onRecognitionComplete; releaseDelay is
	 * the pen-up delay outside pane 3.
	 */
	public int firstDelay = 1000;
	public int releaseDelay = 300;
	/**
	 * The last point that caused a redraw, which differs from lastX and lastY, the last point
	 * added to the path.
	 */
	private float lastTouchX = 0;
	private float lastTouchY = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!initialized) {
			return false;
		}
		TouchEventWrapper touchEvent = new TouchEventWrapper(event);
		float x = touchEvent.x;
		float y = touchEvent.y;
		// Only y is clamped to the view height; x is used as reported.
		if (y > getHeight()) {
			y = getHeight();
		}
		if (y < 0) {
			y = 0;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			boolean res = onStrokeStart(x, y);
			lastTouchX = x;
			lastTouchY = y;
			invalidate();
			return res;
		case MotionEvent.ACTION_MOVE:
			boolean moved = true;
			boolean somethingDrawed = true;
			if(x==lastTouchX && y==lastTouchY){
				moved = false;
				somethingDrawed = false;
			}else{
				// Redraws only after the estimated distance reaches 10; for dx 3 and dy 4, (3 + 4
				// + 4) / 2 = 5.5, so nothing is redrawn and lastTouchX stays, letting small moves
				// add up.
				float dx = x - lastTouchX;
				float dy = y - lastTouchY;
				if (dx < 0) {
					dx = -dx;
				}
				if (dy < 0) {
					dy = -dy;
				}
				float dd = dx > dy ? dx : dy;
				if (((dx + dy + dd) / 2.0f) < 10) {
					somethingDrawed = false;
				}
			}
			if(moved){
				float pathDx = Math.abs(x - lastX);
				float pathDy = Math.abs(y - lastY);
				// The length counts every move, including moves too short to add a path segment.
				strokeLength += (pathDx + pathDy + Math.max(pathDx, pathDy)) / 2;
				if (pathDx >= HardcodedConstants.TOUCH_TOLERANCE || pathDy >= HardcodedConstants.TOUCH_TOLERANCE) {
					// The control point is the last kept point and the end is the midpoint to the
					// new one, which smooths the curve; the path catches up to lastX, lastY at
					// pen-up.
					strokePath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
					lastX = x;
					lastY = y;
					segmentAdded = true;
					point point = new point(x, y, SystemClock.elapsedRealtime());
					points.add(point);
				}
				if(somethingDrawed){
					invalidate();
					lastTouchX = x;
					lastTouchY = y;
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		// A cancelled gesture ends the stroke the same way as lifting the pen.
		case MotionEvent.ACTION_CANCEL:
			boolean r = finishStroke(event, false);// don't ask for preview
			invalidate();
			return r;
		}
		
		return true;
	}

	/**
	 * Clears the recorded strokes, the off-screen canvas, the finished paths, the native pane and
	 * the preview strokes; queued strokes are left in place.
	 */
	public final void clearAll() {
		if (strokes != null) {
			strokes.clear();
		}
		if (canvas != null) {
			canvas.drawColor(0x000000, PorterDuff.Mode.CLEAR);
		}
		synchronized (drawLock) {
			if (finishedPaths != null) {
				finishedPaths.clear();
			}
		}
		clearPane();
		previewHolder.clearStrokes();
	}

	/* ********************** */
	/* Fields and defaults */
	/* ********************** */

	// common panel
	private boolean forceDump = false;

	/**
	 * The pane data last sent to the recognizer; clearPane dumps this array.
	 */
	long[][] paneData;

	private Context context = null;

	public Handler handler = new RecognizeHandler(this);

	private void checkForceDump() {
		String dumpOnRecognizeFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PenReader/"
				+ "force_dump_every_onput";
		File dumpOnRecognizeFile = new File(dumpOnRecognizeFileName);
		// OR-ed in, so once the marker file is seen, only a successful dump clears the flag.
		forceDump |= dumpOnRecognizeFile.exists();
	}
	
	protected String getDumpPaneName() {
		// Subclasses return a path for their own language.
		return createDumpFilePath("En");
	}
	
	
	public final View getPreviewView() {
		return previewHolder.previewView;
	}

	/**
	 * May return null
	 * @return
	 */
	public final PrefixListManager getPrefixListManager() {
		return prefixListManager;
	}
	
	public final MegaGraphResult getMegaGraphResult() {
		return megaGraph;
	}
	
	public final char[] getBestSuffix() {
		// Same order as the word methods below: stop a running pass, then, if one was stopped
		// while accumulating words, revert the accumulation before the native call, all under
		// nativeLock.
		boolean recognitionStopped = stopRecognitionIfRunning();
		char[] res;
		synchronized (nativeLock) {
			if (recognitionStopped && wordAccumulator) {
				NativeFunctionsHolder.crMakeRevertAccumulation();
			}
			res = NativeFunctionsHolder.crGetBestSuffix();
		}
		return res;
	}

	public final int setPrefixWord(char[] word, short selectMode, short copyByValue) {
		boolean recognitionStopped = stopRecognitionIfRunning();
		synchronized (nativeLock) {
			if (recognitionStopped && wordAccumulator) {
				NativeFunctionsHolder.crMakeRevertAccumulation();
			}
			return NativeFunctionsHolder.crSetPrefixWord(word, (short)1, (short)0); //1, 0 constants for now
		}
	}

	public final int setSuffixWord(char[] word) {
		boolean recognitionStopped = stopRecognitionIfRunning();
		synchronized (nativeLock) {
			if (recognitionStopped && wordAccumulator) {
				NativeFunctionsHolder.crMakeRevertAccumulation();
			}
			return NativeFunctionsHolder.crSetSuffixWord(word);
		}
	}

	public final int addLastSymbol(char ch) {
		boolean recognitionStopped = stopRecognitionIfRunning();
		synchronized (nativeLock) {
			if (recognitionStopped && wordAccumulator) {
				NativeFunctionsHolder.crMakeRevertAccumulation();
			}
			// The keep-best flag is passed to the native call as 1 or 0.
			return NativeFunctionsHolder.crAddLastSymbolToWordBegs(ch, isKeepBestAccumulated() ? (short)1 : (short)0);
		}
	}
	
	/**
	 * Fields are only ever set to non-zero values, never cleared, so rp should be freshly made.
	 * For paneContent 2 with useCursive and usePrompt set, use_dict becomes 1, use_cursive 1 and
	 * use_prompt 3.
	 */
	public final void applyParameters(RecognizeParameters rp) {
		rp.pane_content = paneContent;
		if (useDict || useCursive) {
			rp.use_dict = 1;
		}
		if (useCursive && (paneContent == 2 || paneContent == 1)) {
			rp.use_cursive = 1;
		}
		// && binds tighter than ||: the prompt is on when (usePrompt and paneContent != 0) or
		// wordAccumulator holds, and dictionary or cursive is in use.
		if ((usePrompt && paneContent != 0 || wordAccumulator) && (useDict || useCursive)) {
			rp.use_prompt = 3;
		}
		if (hasXShift()) {
			rp.use_x_shift = xShift;
		}
		if (wordAccumulator) {
			rp.use_word_accumulator = 1;
		}
		if (dictFunction && !dictFunctionDisabled) {
			rp.use_dict_function = 1;
		}
		if (isKeepBestAccumulated()) {
			rp.keep_best_accumulated = 1;
		}
		if (isRecognizePhrasesAsWords()) {
			rp.recognize_phrases_as_words = 1;
		}
	}

	/** A stroke sample point: view coordinates and the SystemClock.elapsedRealtime() of the sample. */
	public static class point {
		public float x;
		public float y;
		public long time;

		public point(float x, float y, long time) {
			this.x = x;
			this.y = y;
			this.time = time;
		}
	}

	/**
	 * A recognition pass, run on DrawInputViewBase.updateTimer after pen-up: the strokes on the pane
	 * go to the recognizer, and the outcome is posted to the view's handler (RecognizeHandler).
	 */
	public static class UpdateTimeTask extends TimerTask {
		private DrawInputViewBase base;

		public UpdateTimeTask(DrawInputViewBase base) {
			this.base = base;
		}

		@Override
		public void run() {
			// One pass per task; the timer period does not start another.
			cancel();
			// Converted under stateLock so the stroke lists cannot change meanwhile; the native
			// call runs outside it, so pen-downs can still queue strokes. An empty stroke list
			// ends the task without setting recognizing.
			synchronized (base.stateLock) {
				if (base.strokes == null || base.strokes.isEmpty()) {
					return;
				}
				base.recognizing = true;
				base.paneData = toPaneData(base.strokes);
			}
			RecognizeParameters rp = new RecognizeParameters();
			base.applyParameters(rp);
			char[] res;
			synchronized (base.nativeLock) {
				res = NativeFunctionsHolder.crRecognize((short) 0, base.paneData, rp);
			}
			// The recognized chars are posted as a RECOGNIZEDIDENTIFIER message to handler.
			base.handler.obtainMessage(HardcodedConstants.RECOGNIZEDIDENTIFIER, res).sendToTarget();
		}

		/** Strokes (lists of point) as pane data: x, y pairs per stroke. */
		static long[][] toPaneData(ArrayList strokes) {
			// Timestamps are dropped and coordinates rounded; a point at (10.4, 20.6) becomes 10,
			// 21 in the stroke's array.
			long[][] data = new long[strokes.size()][];
			for (int i = 0; i < data.length; i++) {
				ArrayList points = (ArrayList) strokes.get(i);
				data[i] = new long[points.size() * 2];
				for (int j = 0; j < points.size(); j++) {
					point p = (point) points.get(j);
					data[i][2 * j] = Math.round(p.x);
					data[i][2 * j + 1] = Math.round(p.y);
				}
			}
			return data;
		}
	}
}
