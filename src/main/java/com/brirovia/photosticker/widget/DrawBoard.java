/*
 * Editor surface that stacks bitmaps as layers and lets the user drag, pinch-scale, rotate,
 * select, reorder and delete them. A layer's type field is its slot: -2 is the bottom photo, -1
 * the frame, and 0 to layerCount-1 are stickers and words, with higher slots drawn on top.
 * onTouchEvent turns gestures into changes of a layer's centre, size and matrix. drawAll paints
 * the background, photo, frame, then stickers in slot order with a dashed overlay on the selected
 * one, onto any canvas it is given, such as the offscreen bitmap of getBoardBitmap. Methods that
 * add or remove layers hold drawLock, the lock drawAll draws under.
 */
package com.brirovia.photosticker.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.activity.PasterActivity;
import com.brirovia.photosticker.utils.PhotoLogger;
import com.brirovia.photosticker.utils.PreferenceStore;

import java.io.InputStream;
import java.util.ArrayList;

public class DrawBoard extends SurfaceView implements SurfaceHolder.Callback {

    PhotoLogger log = PhotoLogger.getInstance();

    Paint paint = null;

    /**
     * Scaled system touch slop; a one-finger drag becomes a move once it travels more than a third
     * of this from the down point.
     */
    private float touchSlop;

    /**
     * Set by selectLayerAt when the selection changes, and cleared again at ACTION_UP.
     */
    private boolean selectionChanged = false;

    /**
     * Every layer, including the bottom photo and the frame; list order does not set drawing
     * order, the slot in each layer's type field does.
     */
    private ArrayList<Paster> layers = null;

    /**
     * Number of sticker and word layers only; addPhoto and addFrame leave it unchanged, so before
     * an add it equals the next free top slot.
     */
    private int layerCount = 0;

    /**
     * Layer being manipulated; touch handling and drawAll set it, and it can still point at a
     * layer after deselection, so deleteSelected and flipSelected also check its selected flag.
     */
    Paster selectedLayer = null;

    /**
     * Pointer position at the previous event; drags move the layer by the difference from it, so
     * motion accumulates event by event.
     */
    private float lastX = 0;

    private float lastY = 0;

    /**
     * Start of the current gesture, or the position of the pointer left after another lifted; only
     * the touch-slop test measures from it.
     */
    private float downX = 0;

    private float downY = 0;

    /**
     * Wall-clock time of the previous ACTION_DOWN; a down within 300 ms of it counts as a double
     * tap.
     */
    private long lastClickTime = 0;

    float[] selectedPoint = new float[2];
    /**
     * Pointer positions mapped by mapPoint into a layer's unrotated frame, for hit tests.
     */
    float[] touchPoint = new float[2];
    float[] secondTouchPoint = new float[2];

    /**
     * Set to 2 during a pinch and reduced by one per lifted pointer, never below zero.
     */
    int pendingPointers = 0;

    /**
     * Distance between the first two pointers at the previous and current pinch move; their
     * difference drives the scale step.
     */
    private float previousSpan;
    private float currentSpan;

    /**
     * Angle of the line between the first two pointers in degrees, from angle(), between 0 and
     * 180.
     */
    private float previousAngle = 0f;
    private float currentAngle = 0f;

    /**
     * True until the first two-finger move after a pointer lifts; that move seeds previousSpan and
     * previousAngle, so its own scale and rotation steps are zero.
     */
    private boolean firstPinch = true;

    /**
     * Told when a tap turns the selection on or off, and when deleteSelected removes the selected
     * layer.
     */
    private PasterActionListener layerListener = null;

    /**
     * Edit background, scaled in init to board width by board height minus a gap, and drawn at the
     * origin in every drawAll.
     */
    private Bitmap background = null;
    /**
     * Overlay for the selected layer, rebuilt in each drawAll after the previous one is recycled.
     */
    private Bitmap selectionBitmap = null;

    /**
     * no editing
     */
    boolean locked = false;

    /**
     * Read from preferences; while false, new stickers go near the centre and the first one opens
     * the how-to dialog, after which it is stored as shown.
     */
    private boolean hintShown = false;

    /**
     * Added to each canvas drawAll uses, turning on antialiasing and bitmap filtering for every
     * bitmap draw.
     */
    private PaintFlagsDrawFilter drawFilter = null;

    /**
     * Guards the layer list between drawAll and the methods that add or remove layers.
     */
    private Object drawLock = new Object();

    /**
     * ONE_CLICK or TWO_CLICK after a down, MOVE once a drag passes the slop test or a pinch
     * starts, UNKNOWN after the up.
     */
    private TouchMode touchState = TouchMode.UNKNOWN;

    /**
     * surface of sticker board is currently destroyed
     */
    boolean surfaceDestroyed = false;

    private DisplayMetrics displayMetrics;

    /**
     * ARGB_8888 bitmap of board size; boardCanvas draws into it and getBoardBitmap returns it.
     */
    private Bitmap boardBitmap;

    private Canvas boardCanvas;

    private float density;

    /**
     * Board size in pixels, fixed in init; the width is three fifths of the height.
     */
    public int boardWidth;

    public int boardHeight;

    public DrawBoard(Context context) {
        super(context);

        init();
    }

    public DrawBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Sizes the board from the screen, then builds the paint, draw filter, background and
     * offscreen bitmap.
     */
    private void init() {
        getHolder().addCallback(this);
        hintShown = PreferenceStore.isDemoShown(getContext());

        // init display metrics
        displayMetrics = getResources().getDisplayMetrics();
        density = displayMetrics.density;
        int adHeight = getResources().getDimensionPixelSize(R.dimen.adlayout_height);

        int pasterMenuHeight = getResources().getDimensionPixelSize(R.dimen.paster_menu_height);
        // current height of photo editor
        int bmpMaxHeight = displayMetrics.heightPixels - adHeight - 20 - pasterMenuHeight;

        // Board height is the screen height less the ad strip, the sticker menu and 20 px; e.g.
        // 1920 - 150 - 200 - 20 = 1550, so the width is 1550 * 3 / 5 = 930 in integer arithmetic.
        boardHeight = bmpMaxHeight;
        boardWidth = bmpMaxHeight * 3 / 5;

        // Any value works here, since the first two-finger move overwrites both spans while
        // firstPinch is true.
        previousSpan = currentSpan = boardWidth;

        paint = new Paint();
        paint.setAntiAlias(true);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        layers = new ArrayList<Paster>();

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // set background with paster edit
        int margin1 = getResources().getDimensionPixelSize(R.dimen.paster_background_gap);
        // Failures, including out-of-memory, are logged, leaving null whichever of background,
        // boardBitmap and boardCanvas was not yet assigned.
        try {
            InputStream bgStream = getResources().openRawResource(R.drawable.paster_edit_background);
            Bitmap bgSrc = BitmapFactory.decodeStream(bgStream);
            bgStream.close();
            // The background is shorter than the board by the gap, so a strip of that height at
            // the bottom keeps the white that drawAll clears to.
            background = Bitmap.createScaledBitmap(bgSrc, boardWidth, boardHeight - margin1, false);
            boardBitmap = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_8888);
            boardCanvas = new Canvas(boardBitmap);
        } catch (OutOfMemoryError e) {
            log.error(e);

        } catch (Exception e) {
            PhotoLogger.logException(e);
        }
    }

    /**
     * Consumes every event. The branches compare event.getAction(), which carries the pointer
     * index, so ACTION_POINTER_UP matches only when pointer 0 lifts and ACTION_POINTER_2_UP only
     * when pointer 1 lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While locked, touches are consumed with no change to any layer.
        if(locked){
            return true;
        }
        
        // After any pointer lifts, the next pinch re-reads its starting span and angle instead of
        // jumping from stale values.
        if (event.getAction() == MotionEvent.ACTION_POINTER_UP || event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {

            // update first pinch flag
            firstPinch = true;
            if (pendingPointers > 0) {
                pendingPointers--;
            }

            int index = event.getActionIndex();
            log.debug("pointer index: " + index);

            // Pointer 0 lifting leaves pointer 1 to follow; pointer 1 lifting leaves index 0. The
            // drag restarts from the remaining pointer, so the next one-finger move has no jump.
            int remainingPointer = 0;
            // if the first pointer has left, follow the second pointer
            if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
                remainingPointer = 1;
            }
            lastX = event.getX(remainingPointer);
            lastY = event.getY(remainingPointer);
            downX = lastX;
            downY = lastY;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1) {
            log.debug("MotionEvent>ACTION_DOWN");

            // calculate click interval
            long currentTime = System.currentTimeMillis();
            // Example: a down at 1000 ms after one at 800 ms is 200 ms apart, so TWO_CLICK; a down
            // at 1400 ms would be ONE_CLICK.
            if (currentTime - lastClickTime > 300) {
                touchState = TouchMode.ONE_CLICK;
            } else {
                touchState = TouchMode.TWO_CLICK;
            }

            // store click time
            lastClickTime = currentTime;
            lastX = event.getX();
            lastY = event.getY();
            downX = lastX;
            downY = lastY;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {

            // Until the finger moves more than touchSlop / 3 from the down point, the gesture
            // stays a tap and the event is consumed; e.g. a slop of 24 px needs more than 8 px.
            if (touchState != TouchMode.MOVE) {
                float x = event.getX() - downX;
                float y = event.getY() - downY;

                float diff = FloatMath.sqrt(x * x + y * y);
                log.debug("diff: " + diff);
                log.debug("mTouchSlop: " + touchSlop);
                if (diff > touchSlop / 3.0f) {
                    touchState = TouchMode.MOVE;
                } else {
                    log.error("MotionEvent>ACTION_Click");
                    return true;
                }
            }

            // Stickers move only when selected; when there are none, the bottom photo in slot -2
            // moves instead.
            selectedLayer = findSelectedLayer();
            // if no layer is selected
            if (selectedLayer == null) {
                // while stickers exist, only a selected one can be moved
                if (layerCount != 0) {
                    return true;
                }
                // otherwise move the bottom photo
                selectedLayer = layerAt(-2);
                if (selectedLayer == null) {
                    return true;
                }
            }

            // calculate coordinate
            float diffX = event.getX() - lastX;
            float diffY = event.getY() - lastY;

            // Aligns the matrix translation so the layer centre lands on the new position before x
            // and y themselves are advanced.
            selectedPoint = translateMatrix(selectedLayer.width / 2, selectedLayer.height / 2, selectedLayer.x + diffX, selectedLayer.y + diffY, selectedLayer.matrix);

            // update sticker coordinate
            selectedLayer.x += diffX;
            selectedLayer.y += diffY;

            // update coordinate
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getPointerCount() >= 2 && event.getAction() == MotionEvent.ACTION_MOVE) {

            // Marks the gesture as a move, so the following ACTION_UP is not taken as a tap.
            touchState = TouchMode.MOVE;
            pendingPointers = 2;
            selectedLayer = findSelectedLayer();
            if (selectedLayer == null) {
                // while stickers exist, only a selected one can be moved
                if (layerCount != 0) {
                    return true;
                }
                // otherwise move the bottom photo
                selectedLayer = layerAt(-2);
                if (selectedLayer == null) {
                    return true;
                }
            }

            // map both pointers into the selected layer
            float[] point0 = { event.getX(0), event.getY(0) };
            touchPoint = mapPoint(point0, selectedLayer.x, selectedLayer.y, selectedLayer.matrix);
            float[] point1 = { event.getX(1), event.getY(1) };
            secondTouchPoint = mapPoint(point1, selectedLayer.x, selectedLayer.y, selectedLayer.matrix);
            // containment test of both pointers; nothing depends on its result
            if (Math.abs(touchPoint[0] - selectedLayer.getCoordinate(1)) < selectedLayer.width / 2
                    && Math.abs(touchPoint[1] - selectedLayer.getCoordinate(2)) < selectedLayer.height / 2
                    && Math.abs(secondTouchPoint[0] - selectedLayer.getCoordinate(1)) < selectedLayer.width / 2
                    && Math.abs(secondTouchPoint[1] - selectedLayer.getCoordinate(2)) < selectedLayer.height / 2) {

            }

            // first time pinch
            if (firstPinch) {
                previousSpan = distance(event);
                previousAngle = angle(event);
                firstPinch = false;
            }

            currentSpan = distance(event);
            currentAngle = angle(event);

            // scale sticker
            if ((currentSpan - previousSpan) != 0) {
                float newWidth = selectedLayer.width * (1 + (currentSpan - previousSpan) / currentSpan);
                float newHeight = selectedLayer.height * (1 + (currentSpan - previousSpan) / currentSpan);

                float xScale = newWidth / selectedLayer.sourceBitmap.getWidth();
                log.debug("xScale: " + xScale);

                // The step is applied only while both sides stay above 20 px and the width stays
                // under twice the source width; otherwise the size is kept, though the spans still
                // advance below.
                if (newWidth > 20 && newHeight > 20 && xScale < 2) {

                    selectedLayer.width = newWidth;
                    selectedLayer.height = newHeight;

                    try {
                        // The display bitmap is rebuilt from the source at each step, so repeated
                        // pinches do not compound scaling loss. On out-of-memory, width and height
                        // are already updated while the old display bitmap stays.
                        selectedLayer.displayBitmap = Bitmap.createScaledBitmap(selectedLayer.sourceBitmap, (int) selectedLayer.width, (int) selectedLayer.height,
                                false);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }

                    float centerX = selectedLayer.width / 2;
                    float centerY = selectedLayer.height / 2;
                    float x = selectedLayer.x;
                    float y = selectedLayer.y;

                    Matrix m = selectedLayer.matrix;
                    float[] values = new float[9];
                    m.getValues(values);

                    // Using half the width and height ignores rotation, and the translateMatrix
                    // call below corrects this.
                    values[Matrix.MTRANS_X] = x - centerX;
                    values[Matrix.MTRANS_Y] = y - centerY;

                    m.setValues(values);
                }
            }

            // Rotates by the angle change only when the current angle is between 10 and 177
            // degrees and moved under 15 since the last event; e.g. 40 then 45 rotates by 5, while
            // 170 then 5 is skipped.
            if (Math.abs(currentAngle) > 10 && Math.abs(currentAngle) < 177 && Math.abs(currentAngle-previousAngle)<15) {
                // rotate sticker
                selectedLayer.matrix.postRotate(currentAngle - previousAngle);
            }

            // Saved so the next move computes its scale and rotation steps from this event.
            previousAngle = currentAngle;
            previousSpan = currentSpan;

            float cx = selectedLayer.width / 2;
            float cy = selectedLayer.height / 2;

            float x = selectedLayer.x;
            float y = selectedLayer.y;

            // postRotate turns about the origin, so this call resets the translation to keep the
            // layer centre at (x, y).
            translateMatrix(cx, cy, x, y, selectedLayer.matrix);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            log.debug("MotionEvent>ACTION_UP");

            // check any layer has been selected before this up event
            boolean layerIsSelected = hasSelectedLayer();
            // Press duration from down to up, in event time.
            long time = event.getEventTime() - event.getDownTime();

            log.debug("touchTime: " + time);

            // detect click
            if (touchState == TouchMode.ONE_CLICK || touchState == TouchMode.TWO_CLICK) {
                // Only a press shorter than 2 s is handled as a tap that can change the selection.
                if (time < 2000) {
                    // select layer with up point
                    selectLayerAt(event);

                    if (selectionChanged) {
                        selectionChanged = false;
                    }
                }
            }

            // check any layer has been selected after processing the up event
            boolean layerIsSelected2 = hasSelectedLayer();
            // if selection status changed, notify the listener
            if (layerIsSelected != layerIsSelected2 && layerListener != null) {
                if (layerIsSelected2) {
                    // selection has been enabled
                    layerListener.onLayerSelected();
                } else {
                    // selection has been disabled
                    layerListener.onLayerNoSelected();
                }
            }

            // process two click event
            if (touchState == TouchMode.TWO_CLICK && layerIsSelected2) {
                // The draw thread may not have drawn the layer just selected yet, so it is looked
                // up here. The cast assumes every WORD layer is a StickerItem.
                selectedLayer = findSelectedLayer();
                if (selectedLayer.kind == PasterType.WORD) {
                    StickerItem s = (StickerItem) selectedLayer;
                    // pop out word editor dialog
                    ((PasterActivity) getContext()).showWordEditor(s, 0);
                }
            }
            // Reset so the next down starts a fresh classification.
            touchState = TouchMode.UNKNOWN;
        }
        return true;
    }

    /**
     * Hit-tests layers from the top slot down, using the up point. A hit on an unselected layer
     * raises it to the top slot and selects it, and a hit on the selected layer changes nothing.
     * Each layer missed before a hit clears every selection, so a tap on empty space deselects
     * all.
     */
    private void selectLayerAt(MotionEvent event) {
        for (int i = layerCount - 1; i >= 0; i--) {
            Paster layer = layerAt(i);
            if (layer == null) {
                continue;
            }
            float[] point = { event.getX(0), event.getY(0) };
            // mapPoint undoes the layer's rotation about its centre, so the hit test below can use
            // an axis-aligned box of half width and half height.
            touchPoint = mapPoint(point, layer.x, layer.y, layer.matrix);
            // check this layer is inner the up point
            if (Math.abs(layer.getCoordinate(1) - touchPoint[0]) < layer.width / 2
                    && Math.abs(layer.getCoordinate(2) - touchPoint[1]) < layer.height / 2) {

                if (layer.selected) {
                    // if this layer has been selected already, stop selecting
                    // any sticker
                    return;
                }

                // move this layer top of all other layers
                for (Paster other : layers) {
                    // Each layer above the hit slot drops by one to close the gap; e.g. with slots
                    // 0, 1, 2 and a hit on 0, the others become 0 and 1 and the hit layer becomes
                    // 2. Photo and frame slots are negative and never move.
                    if (other.type > layer.type) {
                        other.type -= 1;
                    }
                    other.selected = false;
                }
                layer.type = layerCount - 1;
                layer.selected = true;
                // selection status has been changed
                selectionChanged = true;
                return;
            } else {
                for (Paster other : layers) {
                    if (other.selected) {
                        // deselect all selected layer
                        other.selected = false;
                        // selection status has been changed
                        selectionChanged = true;
                    }
                }
            }
        }
    }

    private boolean hasSelectedLayer() {
        // check any layer has been selected
        for (Paster layer : layers) {
            if (layer.selected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the matrix translation so the bitmap point (centerX, centerY) maps to (x, y), keeping
     * scale, skew and rotation, and returns that translation. Example: an identity matrix with
     * centre (50, 30) and target (200, 100) gets translation (150, 70).
     */
    private static float[] translateMatrix(float centerX, float centerY, float x, float y, Matrix m) {
        float[] pos = new float[2];
        float[] values = new float[9];
        m.getValues(values);

        float newX = x - values[Matrix.MSCALE_X] * centerX - values[Matrix.MSKEW_X] * centerY;
        float newY = y - values[Matrix.MSKEW_Y] * centerX - values[Matrix.MSCALE_Y] * centerY;

        values[Matrix.MTRANS_X] = newX;
        values[Matrix.MTRANS_Y] = newY;
        m.setValues(values);
        pos[0] = newX;
        pos[1] = newY;
        return pos;
    }

    /**
     * Zeroes the translation of m while keeping its scale, skew and rotation.
     */
    public void clearTranslation(Matrix m) {
        float[] values = new float[9];
        m.getValues(values);

        values[Matrix.MTRANS_X] = 0;
        values[Matrix.MTRANS_Y] = 0;

        m.setValues(values);
    }

    /**
     * Maps a board point through the transpose of the matrix's 2x2 part about (centerX, centerY).
     * For a pure rotation the transpose is its inverse, so the point is turned back into the
     * layer's unrotated frame while staying in board units.
     */
    private static float[] mapPoint(float[] point, float centerX, float centerY, Matrix m) {
        float[] pos = new float[2];
        float[] values = new float[9];
        m.getValues(values);

        float x = point[0] - centerX;
        float y = point[1] - centerY;

        float newX = values[Matrix.MSCALE_X] * x - values[Matrix.MSKEW_X] * y + centerX;
        float newY = -values[Matrix.MSKEW_Y] * x + values[Matrix.MSCALE_Y] * y + centerY;

        pos[0] = newX;
        pos[1] = newY;
        return pos;
    }

    /**
     * Distance between pointers 0 and 1, in pixels.
     */
    private static float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Angle in degrees of the line through pointers 0 and 1, folded into 0 to 180. Example: dx =
     * 3, dy = 4 gives acos(3/5) ≈ 53.13, and dx = 3, dy = -4 gives acos(-3/5) ≈ 126.87. A vertical
     * line gives 90, a horizontal one 0, and coincident pointers 90.
     */
    private static float angle(MotionEvent event) {
        float angle = 0;
        if (((event.getX(0) - event.getX(1)) * (event.getY(0) - event.getY(1))) > 0) {
            angle = (float) ((float) Math.acos(Math.abs(event.getX(0) - event.getX(1)) / distance(event)) / Math.PI * 180);
        } else if (((event.getX(0) - event.getX(1)) * (event.getY(0) - event.getY(1))) < 0) {
            angle = (float) ((float) Math.acos(-Math.abs(event.getX(0) - event.getX(1)) / distance(event)) / Math.PI * 180);
        } else {
            if ((event.getX(0) - event.getX(1)) == 0) {
                angle = 90;
            } else if ((event.getY(0) - event.getY(1)) == 0) {
                angle = 0;
            } else {
                angle = 45;
            }
        }
        return angle;
    }

    /**
     * Builds a layer-sized ARGB_4444 overlay with a half-transparent white fill and a dashed white
     * border; drawing it with the layer's matrix lines it up with the layer. Returns null on
     * out-of-memory, and drawAll then skips it.
     */
    private Bitmap createSelectionBitmap(Paster sl) {

        Bitmap bmp = null;
        try {
            bmp = Bitmap.createBitmap((int) sl.width, (int) sl.height, Bitmap.Config.ARGB_4444);

            Paint selectPaint = new Paint();

            selectPaint.setStyle(Paint.Style.STROKE);
            selectPaint.setColor(Color.WHITE);
            selectPaint.setStrokeWidth(5);

            DashPathEffect dashPath = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
            selectPaint.setAntiAlias(true);
            selectPaint.setPathEffect(dashPath);

            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.argb(127, 255, 255, 255));
            canvas.drawRect(new Rect(0, 0, (int) sl.width, (int) sl.height), selectPaint);
        } catch (OutOfMemoryError e) {
            log.error(e);
            bmp = null;
        }
        return bmp;
    }

    /**
     * Redraws everything into the offscreen bitmap and returns that same bitmap instance, so a
     * later call overwrites what an earlier one returned.
     */
    public final Bitmap getBoardBitmap() {
        drawAll(boardCanvas);
        return boardBitmap;
    }

    /**
     * Moves the selected sticker to slot 0 and each sticker that was below it up by one; e.g.
     * slots 0, 1, 2 with 2 selected become 1, 2 and 0. Nothing changes when nothing is selected or
     * the selected layer is already in slot 0.
     */
    public final void sendSelectedToBottom() {
        // if no layer, return
        Paster layer = findSelectedLayer();
        if (layer == null) {
            return;
        }

        if (layer.type == 0) {
            // this layer has no advance step
        } else {
            int selectedType = layer.type;
            // layers below the selected one move up one step
            for (Paster other : layers) {
                // ignore bottom photo
                if (other.kind == PasterType.OTHER) {
                    continue;
                }
                if (other.selected) {
                    other.type = 0;
                } else if (other.type < selectedType) {
                    other.type++;
                }
            }
        }
    }

    /**
     * Linear search returning the first layer in the given slot, or null when no layer holds it.
     */
    private Paster layerAt(int type) {
        for (Paster layer : layers) {
            if (layer.type == type) {
                return layer;
            }
        }

        return null;
    }

    /**
     * Returns the first layer with its selected flag set, or null.
     */
    private Paster findSelectedLayer() {
        for (Paster layer : layers) {
            if (layer.selected) {
                return layer;
            }
        }
        return null;
    }

    /**
     * Paints a full frame under drawLock: white, background, bottom photo, frame, then slots 0
     * upward, so higher slots cover lower ones. An out-of-memory error or exception is logged, and
     * the rest of that frame is skipped.
     */
    void drawAll(Canvas c) {

        synchronized (drawLock) {
            try {

                if (c == null) {
                    log.error("canvas is null");
                }

                // draw a clean canvas
                c.drawColor(Color.WHITE);
                // The filter set here applies to every drawBitmap call below.
                c.setDrawFilter(drawFilter);

                // draw background
                c.drawBitmap(background, 0, 0, paint);

                // draw bottom layer
                Paster bottomLayer = layerAt(-2);
                if (bottomLayer != null) {
                    Bitmap bottomBmp = bottomLayer.displayBitmap;
                    if (bottomBmp != null) {
                        c.drawBitmap(bottomBmp, bottomLayer.matrix, paint);
                    }
                }

                // draw frame layer
                Paster frame = layerAt(-1);
                if (frame != null) {
                    Bitmap frameBmp = frame.displayBitmap;
                    if (frameBmp != null) {
                        c.drawBitmap(frameBmp, frame.matrix, paint);
                    }
                }

                // draw other layers
                for (int i = 0; i < layerCount; i++) {
                    // Looking up by slot rather than by list order sets the stacking; an empty
                    // slot is skipped.
                    Paster layer = layerAt(i);

                    if (layer == null) {
                        continue;
                    }

                    Bitmap bmp = layer.displayBitmap;
                    if (bmp == null) {
                        continue;
                    }
                    c.drawBitmap(bmp, layer.matrix, paint);

                    if (layer.selected) {
                        // draw selection frame
                        if (!locked) {
                            // The overlay is drawn only while not locked, and the old one is
                            // recycled before each rebuild, so one overlay exists at a time.
                            if (selectionBitmap != null && !selectionBitmap.isRecycled()) {
                                selectionBitmap.recycle();
                                selectionBitmap = null;
                            }
                            // draw selection bar
                            selectionBitmap = createSelectionBitmap(layer);
                            if (selectionBitmap != null) {
                                c.drawBitmap(selectionBitmap, layer.matrix, paint);
                            }
                        }
                        // Keeps selectedLayer pointing at the selected sticker. deleteSelected and
                        // flipSelected rely on this field.
                        selectedLayer = layer;
                    }
                }
            } catch (OutOfMemoryError e) {
                log.error(e);
            } catch (Exception e) {
                PhotoLogger.logException(e);
            }
        }
    }

    /**
     * Removes the selected sticker, recycling its bitmaps, and returns true. Returns false when
     * nothing is selected or the selection is the bottom photo.
     */
    public final boolean deleteSelected() {

        // selectedLayer stays set after a deselection, so the layer must still be selected.
        if (selectedLayer == null || !selectedLayer.selected) {
            return false;
        }

        if (selectedLayer.kind == PasterType.OTHER) {
            return false;
        }

        boolean operateSucceed;

        synchronized (drawLock) {
            selectedLayer.recycle();
            layers.remove(selectedLayer);
            layerCount--;
            // Closing the gap reads only the removed layer's slot, so it works after the removal.
            refreshLayerNo(selectedLayer);
            if (layerListener != null) {
                layerListener.onLayerNoSelected();
            }
            selectedLayer = null;
            operateSucceed = true;
        }

        return operateSucceed;
    }

    /**
     * for layers whose no is more than this layer, their no should be decreased
     * 
     * @param removed
     */
    private void refreshLayerNo(Paster removed) {
        // Example: removing slot 1 from slots 0 to 3 turns 2 and 3 into 1 and 2.
        for (Paster other : layers) {
            if (other.type > removed.type)
                other.type--;
        }
    }

    /**
     * remove all layers of specified type from layer collection
     * 
     * @param specType
     */
    public final void removeLayersOfType(PasterType specType) {

        // Matching layers are collected first and removed after the loop, since removing from an
        // ArrayList inside its for-each loop throws ConcurrentModificationException.
        // refreshLayerNo runs for each match while all are still listed; e.g. matches in slots 1
        // and 3 out of 0 to 4 leave the others as 0, 1 and 2.
        synchronized (drawLock) {
            ArrayList<Paster> foregroundFrames = new ArrayList<Paster>();// 要移除的层

            for (Paster layer : layers) {
                if (layer.kind == specType) {
                    refreshLayerNo(layer);
                    foregroundFrames.add(layer);
                }
            }

            for (Paster p : foregroundFrames) {
                layers.remove(p);
                p.recycle();
            }
            // layerCount drops by the number of layers removed.
            layerCount -= foregroundFrames.size();
            foregroundFrames.clear();
        }
    }

    /**
     * Removes and recycles the frame in slot -1 if there is one; layerCount is untouched, as the
     * frame was never counted.
     */
    public final void removeFrame() {

        synchronized (drawLock) {
            Paster frame = layerAt(-1);
            if (frame != null) {
                frame.recycle();
                layers.remove(frame);
            }
        }
    }

    public final boolean hasForeground() {
        for (Paster layer : layers) {
            if (layer.kind == PasterType.FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasWord() {
        for (Paster layer : layers) {
            if (layer.kind == PasterType.WORD) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the photo as the bottom layer in slot -2, rotated by the given degrees and then scaled.
     * A portrait result is scaled to cover the board in both directions, while a landscape or
     * square one is only shrunk to the board width when it is wider. On out-of-memory, nothing is
     * added.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public final void addPhoto(Bitmap bmp, int rotation) {

        if (bmp == null) {
            log.error("bitmap is not null");
            return;
        }

        try {

            int bitmapWidth = bmp.getWidth();
            int bitmapHeight = bmp.getHeight();

            // 获得当前帖纸在屏幕显示的长和宽
            int showWidth;
            int showHeight;
            // For 90 or 270 degrees, the on-screen width and height swap.
            if (rotation == 0 || rotation == 180) {
                showWidth = bitmapWidth;
                showHeight = bitmapHeight;
            } else {
                showWidth = bitmapHeight;
                showHeight = bitmapWidth;
            }

            // board size
            float xMax = boardWidth;
            float yMax = boardHeight;

            // scale of bitmap
            float scale = 1;
            // Example with a 930 x 1550 board: a 600 x 800 photo has ratio 0.75, at least 930/1550
            // = 0.6, so the scale is 1550/800 = 1.9375, giving about 1163 x 1550. A 2000 x 1000
            // photo goes to the else branch and scales by 930/2000 = 0.465.
            if (showHeight > showWidth) {
                if (showWidth <= xMax && showHeight <= yMax) {
                    // 竖排
                    if (((float) showWidth / (float) showHeight) >= (xMax / yMax)) {
                        scale = (yMax / (float) showHeight);
                    } else {
                        scale = (xMax / (float) showWidth);
                    }
                } else if (showWidth >= xMax && showHeight >= yMax) {
                    if (((float) showWidth / (float) showHeight) >= (xMax / yMax)) {
                        scale = (yMax / (float) showHeight);
                    } else {
                        scale = (xMax / (float) showWidth);
                    }

                } else if (showWidth >= xMax && showHeight <= yMax) {
                    scale = (yMax / (float) showHeight);
                } else if (showWidth <= xMax && showHeight >= yMax) {
                    scale = (xMax / (float) showWidth);
                }
            } else {
                if (showWidth > xMax) {
                    scale = (xMax / (float) showWidth);
                }
            }

            // create a matrix for bitmap zoom
            Matrix m = new Matrix();

            // set rotation to matrix
            if (rotation != 0) {
                // Rotation is set first and scaling is applied after it; the createBitmap call
                // below bakes both into a new bitmap.
                m.setRotate(rotation);
            }
            // set zoom to matrix
            m.postScale(scale, scale);
            log.debug("scale: " + scale);

            // 刷新基准大小
            Bitmap temp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, false);

            Bitmap bitmap = Bitmap.createBitmap(temp);

            // These are the top-left coordinates. Paster stores the centre, and the preTranslate
            // below turns it back into the top-left offset.
            float x = boardWidth / 2 - bitmap.getWidth() / 2;
            float y = boardHeight / 2 - bitmap.getHeight() / 2;

            // Slot -2 and kind OTHER mark the bottom photo, which deleteSelected refuses to remove
            // and sendSelectedToBottom does not reorder.
            Paster newLayer = new Paster(bitmap, temp, -2, x, y, PasterType.OTHER);
            newLayer.matrix.preTranslate(newLayer.x - newLayer.width / 2, newLayer.y - newLayer.height / 2);
            synchronized (drawLock) {
                layers.add(newLayer);
            }

            // The caller's bitmap is recycled only when it is not the bitmap the layer now keeps.
            if (!temp.equals(bmp)) {
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * add the specified frame to layer list, replacing the previous frame
     * 
     * @param frame
     */
    public final void addFrame(Bitmap frame) {

        if (frame == null) {
            log.error("Frame bitmap is not null");
            return;
        }

        // The frame is stretched to exactly the board size, ignoring its aspect ratio, and takes
        // slot -1; any earlier frame is removed and recycled first.
        synchronized (drawLock) {
            // fit frame bitmap to sticker board
            Bitmap temp = Bitmap.createScaledBitmap(frame, boardWidth, boardHeight, false);
            Paster frameLayer = new Paster(temp, -1);

            // recycle the old frame layer
            Paster old = layerAt(-1);
            if (old != null) {
                layers.remove(old);
                old.recycle();
            }

            // add new frame layer
            layers.add(frameLayer);

            // The caller's bitmap is recycled only when scaling produced a different one.
            if (!temp.equals(frame) && frame != null && !frame.isRecycled()) {
                frame.recycle();
            }
        }
    }

    /**
     * Recycles every layer's bitmaps plus the offscreen, background and overlay bitmaps; the
     * layers themselves stay in the list.
     */
    public final void recycleAll() {
        // 清空图片
        log.error("clear bitmap cache");

        for (Paster layer : layers) {
            layer.recycle();
        }

        if (boardBitmap != null && !boardBitmap.isRecycled()) {
            boardBitmap.recycle();
            boardBitmap = null;
        }

        if (background != null && !background.isRecycled()) {
            background.recycle();
            background = null;
        }

        if (selectionBitmap != null && !selectionBitmap.isRecycled()) {
            selectionBitmap.recycle();
            selectionBitmap = null;
        }
    }

    /**
     * add foreground bitmap to layout list
     * 
     * @param sticker
     */
    public final void addForeground(Bitmap sticker) {
        if (sticker == null) {
            log.error("foreground bitmap is not null");
            return;
        }

        // Counted first, so layerCount - 1 below is the new top slot; e.g. with two stickers, the
        // new one gets slot 2.
        layerCount++;

        Bitmap bitmap = Bitmap.createBitmap(sticker);

        int[] coor = new int[2];
        // until the usage hint has been shown, put the new sticker near the
        // center
        if (!hintShown) {

            // The board centre, shifted left and up by dimension offsets.
            coor[0] = boardWidth / 2 - getResources().getDimensionPixelSize(R.dimen.foreground_width_offset);
            coor[1] = boardHeight / 2 - getResources().getDimensionPixelSize(R.dimen.foreground_height_offset);

        }
        // other times, put the new sticker to random place
        else {
            coor = randomPosition();
        }

        // put new layer to top of other layers
        Paster newLayer = new Paster(bitmap, sticker, layerCount - 1, coor[0], coor[1], PasterType.FOREGROUND);
        // x and y are the layer centre, so the matrix is offset by half the layer size to put its
        // top-left corner in place.
        newLayer.matrix.preTranslate(newLayer.x - newLayer.width / 2, newLayer.y - newLayer.height / 2);
        synchronized (drawLock) {
            layers.add(newLayer);
        }

        // For the first sticker only, shows the how-to dialog and persists that it was shown.
        if (!hintShown) {
            ShowHowDialog dialog = new ShowHowDialog(getContext());
            dialog.show();
            hintShown = true;
            PreferenceStore.markDemoShown(getContext());
        }

    }

    public final void addWordLayer(StickerItem word) {

        if (word == null) {
            log.error("textBmp is null");
            return;
        }

        // Counts the word as a sticker; its matrix is offset by half its size so it sits centred
        // on its x and y.
        layerCount++;
        word.matrix.preTranslate(word.x - word.width / 2, word.y - word.height / 2);
        synchronized (drawLock) {
            layers.add(word);
        }
    }

    /**
     * only logs an error when the specified word is null
     * 
     * @param word
     */
    public final void checkWordBitmap(StickerItem word) {

        if (word == null) {
            log.error("textBmp is null");
            return;
        }
    }

    /**
     * Picks a point with x in [boardWidth/4, boardWidth/2) and y in [boardHeight/4,
     * boardHeight/2). Example: a width of 930 gives min 232 and range 233, so x runs from 232 to
     * 464.
     */
    public final int[] randomPosition() {
        int[] coor = new int[2];
        int min = boardWidth / 4;
        int range = boardWidth * 2 / 4 - min;
        coor[0] = (int) (Math.random() * (range) + min);

        min = boardHeight / 4;
        range = boardHeight * 2 / 4 - min;
        coor[1] = (int) (Math.random() * (range) + min);

        return coor;
    }

    /**
     * Starts a FlipAnimationTask for the selected layer and returns true; returns false when
     * nothing is selected or the board is locked.
     */
    public final boolean flipSelected() {
        boolean operationSucceed = false;

        if (selectedLayer != null && selectedLayer.selected && !locked) {
            float[] values = new float[9];

            selectedLayer.matrix.getValues(values);
            // MSCALE_X is read as the cosine of the rotation; e.g. an unrotated layer has 1,
            // giving 0 degrees, and acos keeps the result between 0 and 180.
            float cos = values[Matrix.MSCALE_X];

            float angle = (float) Math.toDegrees(Math.acos(cos));

            FlipAnimationTask flip = new FlipAnimationTask(DrawBoard.this);
            flip.execute(angle);

            operationSucceed = true;
        }
        return operationSucceed;
    }

    public void setOnLayerSelectListener(PasterActionListener listener) {
        layerListener = listener;
    }

    public final int getLayerCount() {
        return layerCount;
    }

    /**
     * Only logs the new size; the board dimensions stay as set in init.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        log.debug("width: " + width);
        log.debug("height: " + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // start draw thread
        DrawThread drawThread = new DrawThread(this);
        // A new DrawThread is started each time the surface is created, and the destroyed flag is
        // cleared.
        drawThread.start();
        surfaceDestroyed = false;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Records only that the surface is gone; nothing else is stopped here.
        surfaceDestroyed = true;
    }
}
