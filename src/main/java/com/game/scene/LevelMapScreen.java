/*
 * Shows a two-level map: in phase 0, an overview of the unlocked big-level nodes with decorative
 * flyers crossing the screen; in phase 1, a draggable map of the chosen big level's small levels.
 * Pointer handlers only change indices, drag offsets and the flags levelConfirmed and
 * playSelectSound. tick consumes those flags, plays the sounds and advances every animation
 * counter. It also steps zoom between 1 and 7, calling loadLevelMap on entering phase 1 and
 * releasing mapImage on leaving it. drawContent reads this shared state each frame and also moves
 * the flyers. onDestroy releases the textures, fonts and sprite the constructor loaded.
 */
package com.game.scene;

import com.game.core.util.BitmapFont;
import com.game.core.util.DataTable;
import com.game.core.util.Prefs;
import com.nordelor.android.framework.drawing.sprite.Sprite;
import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.render.ref.TextureRef;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.Button;
import com.nordelor.android.framework.util.Tools;
import com.telmevel.cmcc.MainActivity;

import java.util.Vector;

public class LevelMapScreen extends Screen {

    /**
     * Set by loadLevelMap. Released and set to null in tick when phase returns to 0, so it is only
     * valid while phase is 1.
     */
    TextureRef mapImage;
    /**
     * Row indices into the 50-row small-level table whose column 2 equals bigLevelIndex, sorted by
     * column 5. smallLevelIndex indexes this array, not the table.
     */
    int[] levelOrder;
    /**
     * spinAngle rotates sprites by 5 degrees per tick and wraps at 360. markerOffset slides the
     * selected level's label from minus the marker width up to 0. spawnTimer counts ticks to the
     * next flyer spawn at 30.
     */
    int spawnTimer, bgRotation, spinAngle, markerOffset;
    int bigLevelIndex, smallLevelIndex;
    /**
     * dragPointer is the id of the pointer dragging the map, or -1 if none. dragStartX/Y hold its
     * last seen position. mapOffsetX/Y is the map's top-left corner on the 854x480 screen, kept
     * between (screen size minus map size) and 0.
     */
    int dragPointer, dragStartX, dragStartY, mapOffsetX, mapOffsetY;
    /**
     * Together with fadeScale, makes the tutorial bubble fade and grow. It drops by 15 per tick
     * from 255, reaching 0 after 17 ticks at scale 9.5, then resets.
     */
    int fadeAlpha;
    /**
     * Point that the overview zooms about, taken from columns 1 and 2 of the selected big level's
     * row.
     */
    int focusX, focusY;
    int gridCols, gridRows;
    /**
     * 0 shows the big-level overview, 1 the small-level map. tick only switches it once zoom
     * reaches 7 (to 1) or 1 (to 0).
     */
    int phase;
    // each entry: x, y, direction (0 = inactive)
    int[][] flyers;
    /**
     * levelEntered is the requested phase: true means zoom in or stay in, false means zoom out.
     * growing is the direction of pulseScale. levelConfirmed and playSelectSound are set by
     * pointer handlers and cleared in tick.
     */
    boolean levelEntered, growing, levelConfirmed, playSelectSound;
    /**
     * zoom moves by 0.5 per tick, so going from 1 to 7 takes 12 ticks. pulseScale swings between
     * 0.8 and 1.2 in steps of 0.05.
     */
    float zoom, fadeScale, pulse, pulseScale;
    /**
     * Static, so the big-level table slot is loaded once and shared by later instances. -1 means
     * not loaded yet.
     */
    public static int levelKey = -1;
    TextureRef currentNode, currentNodeRing, doneNode, hintImage, lockedNode, highlightRing, background, pinImage, starImage, doneNodeHalo, selectedHalo, markerImage, teachBubble, teachArrow, scoreBadge, flyerImage;
    TextureRef[] bigLevelIcons, stageBadges;
    BitmapFont numberFont, letterFont, titleFont, counterFont;
    /**
     * Static; each constructor replaces it and onDestroy disposes it and sets it to null.
     */
    public static Sprite sprite;

    /**
     * Passing -1 for both arguments starts in phase 0 on big level 0. Any other pair jumps
     * straight into phase 1 at zoom 7, with the indices capped from above at 4 and 9 only. The
     * small index must also be below the number of rows loadLevelMap finds.
     */
    public LevelMapScreen(int initBigLevel, int initSmallLevel) {
        growing = true;
        pulseScale = 0.8f;
        fadeAlpha = 255;
        fadeScale = 1.0f;
        zoom = 1.0f;
        dragPointer = -1;
        gridCols = 5;
        gridRows = 5;
        // tick later plays these two sounds by the same paths: the first on a new selection, the
        // second on a confirmation.
        loadSound("ogg/" + Integer.toHexString(0xE000016) + ".ogg");
        loadSound("ogg/" + Integer.toHexString(0xE000017) + ".ogg");
        playMusic("ogg/" + Integer.toHexString(0xD000001) + ".ogg", true);
        teachArrow = TextureRef.load("png/" + Integer.toHexString(0x700003D) + ".png");
        teachBubble = TextureRef.load("png/" + Integer.toHexString(0x700003B) + ".png");
        sprite = new Sprite("sprite/" + Integer.toHexString(0x8000019) + ".sprite", "png/" + Integer.toHexString(0x700003A) + ".png");
        flyers = new int[5][3];
        flyerImage = TextureRef.load("png/" + Integer.toHexString(0x12000017) + ".png");
        background = TextureRef.load("png/" + Integer.toHexString(0x12000001) + ".png");
        numberFont = new BitmapFont("0123456789", 10, 12, 0x12000016);
        markerImage = TextureRef.load("png/" + Integer.toHexString(0x12000011) + ".png");
        doneNodeHalo = TextureRef.load("png/" + Integer.toHexString(0x12000023) + ".png");
        selectedHalo = TextureRef.load("png/" + Integer.toHexString(0x12000024) + ".png");
        starImage = TextureRef.load("png/" + Integer.toHexString(0x12000012) + ".png");
        letterFont = new BitmapFont("ABCDEFGHIJKLMNOPQRSTUVWXYZ", 7, 10, 0x12000014);
        titleFont = new BitmapFont("ABCDEFGHIJKLMNOPQRSTUVWXYZ", 7, 10, 0x12000014);
        scoreBadge = TextureRef.load("png/" + Integer.toHexString(0x12000005) + ".png");
        highlightRing = TextureRef.load("png/" + Integer.toHexString(0x12000004) + ".png");
        counterFont = new BitmapFont("0123456789/", 16, 15, 0x12000006);
        doneNode = TextureRef.load("png/" + Integer.toHexString(0x12000010) + ".png");
        lockedNode = TextureRef.load("png/" + Integer.toHexString(0x1200000D) + ".png");
        currentNode = TextureRef.load("png/" + Integer.toHexString(0x1200000E) + ".png");
        currentNodeRing = TextureRef.load("png/" + Integer.toHexString(0x1200000F) + ".png");
        hintImage = TextureRef.load("png/" + Integer.toHexString(0x12000015) + ".png");
        bigLevelIndex = 0;
        focusX = 400;
        focusY = 320;
        // Only the first instance loads the slot, because the field is static.
        if (levelKey == -1) {
            levelKey = DataTable.loadSlot(0x5000000);
        }
        pinImage = TextureRef.load("png/" + Integer.toHexString(0x12000000) + ".png");
        Button backButton = new Button("png/" + Integer.toHexString(0x12000002) + ".png", "png/" + Integer.toHexString(0x12000003) + ".png");
        backButton.setHoverListener(new MapBackListener(this));
        addButton(backButton);
        bigLevelIcons = new TextureRef[5];
        stageBadges = new TextureRef[5];
        for (int i = 0; i < bigLevelIcons.length; i += 1) {
            // Columns 4 and 10 of each big-level row hold numbers that are written in hex to form
            // the icon and badge file names.
            bigLevelIcons[i] = TextureRef.load("png/" + Integer.toHexString(DataTable.readValueAt(levelKey, i, 4)) + ".png");
            stageBadges[i] = TextureRef.load("png/" + Integer.toHexString(DataTable.readValueAt(levelKey, i, 10)) + ".png");
        }
        if (initBigLevel != -1 || initSmallLevel != -1) {
            bigLevelIndex = initBigLevel > 4 ? 4 : initBigLevel;
            smallLevelIndex = initSmallLevel > 9 ? 9 : initSmallLevel;
            // loadLevelMap reads bigLevelIndex and smallLevelIndex, so both must be set before
            // this call.
            loadLevelMap();
            zoom = 7.0f;
            phase = 1;
            levelEntered = true;
        }
        // Read after the branch so the focus follows the capped bigLevelIndex.
        focusX = DataTable.readValueAt(levelKey, bigLevelIndex, 1);
        focusY = DataTable.readValueAt(levelKey, bigLevelIndex, 2);
    }

    /**
     * Prepares phase 1. It loads the map named by column 3 of the big-level row, collects that big
     * level's small-level rows and scrolls the view to the selected one. It reads
     * levelOrder[smallLevelIndex], so smallLevelIndex must be below the number of matching rows.
     */
    private void loadLevelMap() {
        // Hides the label fully to the left so that tick slides it back in.
        markerOffset = -markerImage.getWidth();
        mapImage = TextureRef.load("png/" + Integer.toHexString(DataTable.readValueAt(levelKey, bigLevelIndex, 3)) + ".png");
        Vector nodeIndices = new Vector<>();
        int tableKey = DataTable.loadSlot(100663296);
        // The table is assumed to have exactly 50 rows.
        for (int i = 0; i < 50; i += 1) {
            if (DataTable.readValueAt(tableKey, i, 2) == bigLevelIndex) {
                nodeIndices.add(new Integer(i));
            }
        }
        levelOrder = new int[nodeIndices.size()];
        for (int i = 0; i < nodeIndices.size(); i += 1) {
            levelOrder[i] = ((Integer) nodeIndices.elementAt(i)).intValue();
        }
        // Exchange sort ascending by column 5; equal keys are never swapped. Example with keys 12,
        // 10, 11: the pass for i=0 gives 10, 12, 11, and the pass for i=1 gives 10, 11, 12.
        for (int i = 0; i < levelOrder.length - 1; i += 1) {
            for (int j = i + 1; j < levelOrder.length; j += 1) {
                if (DataTable.readValueAt(tableKey, levelOrder[i], 5) > DataTable.readValueAt(tableKey, levelOrder[j], 5)) {
                    int temp = levelOrder[i];
                    levelOrder[i] = levelOrder[j];
                    levelOrder[j] = temp;
                }
            }
        }
        int ptX = DataTable.readValueAt(tableKey, levelOrder[smallLevelIndex], 3);
        int ptY = DataTable.readValueAt(tableKey, levelOrder[smallLevelIndex], 4);
        // Centres the level point on the 854x480 screen (427, 240). Example: point (300, 900) on a
        // 1200x1000 map gives 127, clamped to 0, and -660, clamped to 480-1000 = -520.
        mapOffsetX = 427 - ptX;
        mapOffsetY = 240 - ptY;
        if (mapOffsetX > 0) {
            mapOffsetX = 0;
        }
        // When the map is narrower than the screen, this lower bound is above 0 and overrides the
        // first clamp. A width of 800, for example, pins the offset at 54.
        if (mapOffsetX < 854 - mapImage.getWidth()) {
            mapOffsetX = 854 - mapImage.getWidth();
        }
        if (mapOffsetY > 0) {
            mapOffsetY = 0;
        }
        if (mapOffsetY < 480 - mapImage.getHeight()) {
            mapOffsetY = 480 - mapImage.getHeight();
        }
    }

    /**
     * Keys are not handled; returning false leaves them unconsumed, as does onKeyUp.
     */
    @Override
    protected boolean onKeyDown(int key) {
        return false;
    }

    @Override
    protected boolean onKeyUp(int key) {
        return false;
    }

    /**
     * A tap on the already selected node confirms it, and a tap on another unlocked node selects
     * it. Input is ignored while phase and levelEntered disagree, that is, during either zoom.
     * Always returns false.
     */
    @Override
    protected boolean onPointerDown(int x, int y, int pointerId) {
        int tableKey;
        switch (phase) {
            case 0:
                if (!levelEntered) {
                    // The loop stops at the first big level not flagged "biglevel"+i in Prefs, so
                    // only a leading run of unlocked levels can be tapped. Each hit area is 64x64,
                    // centred on columns 1 and 2.
                    for (int i = 0; i < 5 && Prefs.getBoolean2("biglevel" + i, false); i += 1) {
                        if (Sprite.overlaps(DataTable.readValueAt(levelKey, i, 1) - 32, DataTable.readValueAt(levelKey, i, 2) - 32, 64, 64, x, y, 1, 1)) {
                            if (bigLevelIndex == i) {
                                levelConfirmed = true;
                            } else {
                                playSelectSound = true;
                                // Selecting a new big level only moves the zoom focus. Entering it
                                // needs a second tap on the same node.
                                bigLevelIndex = i;
                                focusX = DataTable.readValueAt(levelKey, i, 1);
                                focusY = DataTable.readValueAt(levelKey, i, 2);
                            }
                            break;
                        }
                    }
                }
                break;
            case 1:
                if (levelEntered) {
                    tableKey = DataTable.loadSlot(100663296);
                    boolean selected = false;
                    for (int i = 0; i < levelOrder.length; i += 1) {
                        int btnX = DataTable.readValueAt(tableKey, levelOrder[i], 3) - 45 + mapOffsetX;
                        int btnY = DataTable.readValueAt(tableKey, levelOrder[i], 4) - 45 + mapOffsetY;
                        // Only small levels flagged "smalllevel" plus their column 5 value are
                        // tappable. Each hit area is a 90x90 square centred on the node, shifted
                        // by the current scroll.
                        if (Prefs.getBoolean2("smalllevel" + DataTable.readValueAt(tableKey, levelOrder[i], 5), false)
                                && Sprite.overlaps(btnX, btnY, 90, 90, x, y, 1, 1)) {
                            selected = true;
                            if (smallLevelIndex == i) {
                                levelConfirmed = true;
                            } else {
                                playSelectSound = true;
                                smallLevelIndex = i;
                                // Restarts the label slide for the newly selected node.
                                markerOffset = -markerImage.getWidth();
                            }
                            break;
                        }
                    }
                    // A tap that misses every node starts a drag, but only if no other pointer is
                    // already dragging.
                    if (!selected && dragPointer == -1) {
                        dragPointer = pointerId;
                        dragStartX = x;
                        dragStartY = y;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    protected boolean onPointerUp(int x, int y, int pointerId) {
        // Only the pointer that started the drag can end it.
        if (dragPointer == pointerId) {
            dragPointer = -1;
        }
        return false;
    }

    @Override
    protected boolean onPointerMove(int x, int y, int pointerId) {
        // Example: a move from x=100 to x=130 adds 30. If mapOffsetX was -10 it becomes 20 and is
        // clamped to 0, so motion past the edge is dropped rather than stored.
        if (dragPointer == pointerId) {
            // Adds only the motion since the last event, then resets the start point. The same
            // clamp as in loadLevelMap keeps the map covering the screen.
            mapOffsetX = mapOffsetX + (x - dragStartX);
            mapOffsetY = mapOffsetY + (y - dragStartY);
            if (mapOffsetX > 0) {
                mapOffsetX = 0;
            }
            if (mapOffsetX < 854 - mapImage.getWidth()) {
                mapOffsetX = 854 - mapImage.getWidth();
            }
            if (mapOffsetY > 0) {
                mapOffsetY = 0;
            }
            if (mapOffsetY < 480 - mapImage.getHeight()) {
                mapOffsetY = 480 - mapImage.getHeight();
            }
            dragStartX = x;
            dragStartY = y;
        }
        return false;
    }

    /**
     * Runs once per frame. It animates the tutorial, turns flags into sounds and actions, advances
     * the counters, then runs the zoom and phase logic.
     */
    @Override
    protected void tick() {
        int tableKey;
        // The pulse and fade animations only run until the "teach" preference is set; drawContent
        // draws the tutorial under the same condition.
        if (!Prefs.getBoolean2("teach", false)) {
            if (growing) {
                pulseScale += 0.05f;
                if (pulseScale >= 1.2f) {
                    pulseScale = 1.2f;
                    growing = false;
                }
            } else {
                pulseScale -= 0.05f;
                if (pulseScale <= 0.8f) {
                    pulseScale = 0.8f;
                    growing = true;
                }
            }
            if (fadeAlpha > 0) {
                fadeAlpha -= 15;
                fadeScale += 0.5f;
            } else {
                fadeAlpha = 255;
                fadeScale = 1.0f;
            }
        }
        if (playSelectSound) {
            playSound("ogg/" + Integer.toHexString(0xE000016) + ".ogg", false, 0);
            playSelectSound = false;
        }
        // In phase 0, confirming only sets levelEntered, which starts the zoom-in below. In phase
        // 1, it stores the selection and columns 5 to 9 of the chosen row in Prefs, then queues
        // the next screen. The confirm sound plays in both cases.
        if (levelConfirmed) {
            switch (phase) {
                case 0:
                    levelEntered = true;
                    break;
                case 1:
                    tableKey = DataTable.loadSlot(100663296);
                    Prefs.putInt("curbigid", bigLevelIndex);
                    Prefs.putInt("cursmallid", smallLevelIndex);
                    Prefs.putInt("levelid", DataTable.readValueAt(tableKey, levelOrder[smallLevelIndex], 5));
                    // Number of small levels in the current big level.
                    Prefs.putInt("smallmax", levelOrder.length);
                    Prefs.putInt("levelinfo", DataTable.readValueAt(tableKey, levelOrder[smallLevelIndex], 6));
                    Prefs.putInt("star1", DataTable.readValueAt(tableKey, levelOrder[smallLevelIndex], 7));
                    Prefs.putInt("star2", DataTable.readValueAt(tableKey, levelOrder[smallLevelIndex], 8));
                    Prefs.putInt("star3", DataTable.readValueAt(tableKey, levelOrder[smallLevelIndex], 9));
                    MainActivity.activity.queueTransition(new OpenArmoryListener(this));
                    break;
            }
            playSound("ogg/" + Integer.toHexString(0xE000017) + ".ogg", false, 0);
            levelConfirmed = false;
        }
        // Steps through 0, 5, ..., 355, then back to 0.
        spinAngle += 5;
        if (spinAngle >= 360) {
            spinAngle = 0;
        }
        pulse -= 0.1f;
        if (pulse <= 0.0f) {
            pulse = 1.0f;
        }
        // Example: a 150-pixel marker goes -130, -110, ..., -10, then 10 is capped to 0, so eight
        // ticks in all.
        if (markerOffset < 0) {
            markerOffset += 20;
            if (markerOffset >= 0) {
                markerOffset = 0;
            }
        }
        switch (phase) {
            case 0:
                spawnTimer += 1;
                // Every 30 ticks, at most one flyer is activated, in the first free slot. If all
                // five are active, nothing spawns and the timer still resets.
                if (spawnTimer >= 30) {
                    for (int i = 0; i < flyers.length; i += 1) {
                        if (flyers[i][2] == 0) {
                            // 随机生成方向（左、右、上、下）
                            switch (Math.abs(Tools.random.nextInt() % 4)) {
                                case 0:
                                    // 左侧进入，向右移动
                                    flyers[i][0] = -flyerImage.getWidth();
                                    // abs(nextInt() % 8) is 0..7, so the flyer is centred on one
                                    // of eight rows at y = 52, 104, ..., 416.
                                    flyers[i][1] = (Math.abs(Tools.random.nextInt() % 8) + 1) * 52 - flyerImage.getHeight() / 2;
                                    flyers[i][2] = 1;
                                    break;
                                case 1:
                                    // 右侧进入，向左移动
                                    flyers[i][0] = 854;
                                    flyers[i][1] = (Math.abs(Tools.random.nextInt() % 8) + 1) * 52 - flyerImage.getHeight() / 2;
                                    flyers[i][2] = 2;
                                    break;
                                case 2:
                                    // 上方进入，向下移动
                                    flyers[i][0] = Math.abs(Tools.random.nextInt() % 16) * 54 + 8 - flyerImage.getWidth() / 2;
                                    flyers[i][1] = -flyerImage.getHeight();
                                    flyers[i][2] = 3;
                                    break;
                                case 3:
                                    // 下方进入，向上移动
                                    flyers[i][0] = Math.abs(Tools.random.nextInt() % 16) * 54 + 8 - flyerImage.getWidth() / 2;
                                    flyers[i][1] = 480;
                                    flyers[i][2] = 4;
                                    break;
                            }
                            break;
                        }
                    }
                    spawnTimer = 0;
                }
                // levelEntered stays true after the switch, so the phase 1 branch does not zoom
                // back out. The map loads at zoom 7.
                if (levelEntered) {
                    if (zoom < 7.0f) {
                        zoom += 0.5f;
                    } else {
                        phase = 1;
                        loadLevelMap();
                    }
                }
                break;
            case 1:
                // Zooming out steps from 7 down to 1 before returning to phase 0. drawContent
                // draws the overview during this zoom, since it checks !levelEntered.
                if (!levelEntered) {
                    if (zoom > 1.0f) {
                        zoom -= 0.5f;
                    } else {
                        zoom = 1.0f;
                        phase = 0;
                        // The map is released here because only phase 1 draws it; the next
                        // loadLevelMap loads it again.
                        mapImage.release();
                        mapImage = null;
                    }
                }
                break;
        }
    }

    /**
     * Draws the phase 1 map layer first, then the overview on top whenever phase is 0 or a
     * zoom-out is running. While zooming out, both layers appear.
     */
    @Override
    protected void drawContent(Renderer2D renderer) {
        int tableKey, nodeX, nodeY, levelId;
        // Phase 1 draws only after loadLevelMap has set mapImage and levelOrder.
        if (phase == 1) {
            renderer.drawSprite(mapImage, mapOffsetX, mapOffsetY);
            tableKey = DataTable.loadSlot(100663296);
            // Positions of up to three stars relative to a node's halo; a level's stored star
            // count picks how many are drawn.
            int[][] starOffsets = new int[][]{{19, 8}, {38, 8}, {58, 8}};
            for (int i = 1; i < levelOrder.length; i += 1) {
                // Draws a line of width 8 from the previous node in levelOrder to each unlocked
                // node after the first, following the map's scroll.
                if (!Prefs.getBoolean2("smalllevel" + DataTable.readValueAt(tableKey, levelOrder[i], 5), false)) {
                    continue;
                }
                nodeX = DataTable.readValueAt(tableKey, levelOrder[i], 3) + mapOffsetX;
                nodeY = DataTable.readValueAt(tableKey, levelOrder[i], 4) + mapOffsetY;
                if (i > 0) {
                    int prevX = DataTable.readValueAt(tableKey, levelOrder[i - 1], 3) + mapOffsetX;
                    int prevY = DataTable.readValueAt(tableKey, levelOrder[i - 1], 4) + mapOffsetY;
                    renderer.setFillColor(-16713985);
                    renderer.setLineWidth(8);
                    renderer.drawLine(prevX, prevY, nodeX, nodeY);
                }
            }
            for (int i = 0; i < levelOrder.length; i += 1) {
                nodeX = DataTable.readValueAt(tableKey, levelOrder[i], 3) + mapOffsetX;
                nodeY = DataTable.readValueAt(tableKey, levelOrder[i], 4) + mapOffsetY;
                levelId = DataTable.readValueAt(tableKey, levelOrder[i], 5);
                // The halo and stars sit at (+32, +13) from the node point, and the name label at
                // (-49, +46).
                int centerX = nodeX + 32;
                int centerY = nodeY + 13;
                int hintX = nodeX - 49;
                int hintY = nodeY + 46;
                // The star count is stored in Prefs under the level's column 5 value followed by
                // "star".
                int starCount = Prefs.getInt2(String.valueOf(levelId) + "star", 0);
                if (smallLevelIndex == i) {
                    renderer.drawSpriteTransformed(currentNode, nodeX - currentNode.getWidth() / 2, nodeY - currentNode.getHeight() / 2, currentNode.getWidth(), currentNode.getHeight(), 0, 0, spinAngle, 0, -1, 1.0f);
                    DataTable.readString(tableKey, levelOrder[i], 0);
                    String titleText = DataTable.readString(tableKey, levelOrder[i], 1);
                    renderer.drawSprite(selectedHalo, centerX, centerY);
                    for (int j = 0; j < starCount; j += 1) {
                        renderer.drawSprite(starImage, starOffsets[j][0] + centerX, starOffsets[j][1] + centerY);
                    }
                    // The viewport clips drawing to the marker's own rectangle. While markerOffset
                    // is negative, the part slid left of hintX stays hidden, so the label appears
                    // to emerge from that edge.
                    renderer.setViewport(hintX, hintY, markerImage.getWidth(), markerImage.getHeight());
                    renderer.drawSprite(markerImage, markerOffset + hintX, hintY);
                    letterFont.drawString(renderer, titleText, markerOffset + 84 + hintX, hintY + 5, 0, 0, 1.0f, -1, false, 0, 0);
                    renderer.resetViewport();
                    renderer.drawSprite(currentNodeRing, nodeX - currentNodeRing.getWidth() / 2, nodeY - currentNodeRing.getHeight() / 2);
                } else if (Prefs.getBoolean2("smalllevel" + DataTable.readValueAt(tableKey, levelOrder[i], 5), false)) {
                    renderer.drawSprite(doneNodeHalo, centerX, centerY);
                    for (int j = 0; j < starCount; j += 1) {
                        renderer.drawSprite(starImage, starOffsets[j][0] + centerX, starOffsets[j][1] + centerY);
                    }
                    renderer.drawSprite(doneNode, nodeX - doneNode.getWidth() / 2, nodeY - doneNode.getHeight() / 2);
                } else {
                    renderer.drawSprite(lockedNode, nodeX - lockedNode.getWidth() / 2, nodeY - lockedNode.getHeight() / 2);
                }
            }
            // The phase 1 tutorial is placed with the map offsets, so it scrolls with the map.
            if (!Prefs.getBoolean2("teach", false)) {
                sprite.setAnimation(0);
                sprite.setPosition(20 + mapOffsetX, 5 + mapOffsetY);
                sprite.draw(renderer);
                // Puts fadeAlpha in the top byte over 0xFFFFFF. At 255 this equals -1, the colour
                // passed in the other draw calls.
                renderer.drawSpriteTransformed(teachBubble, mapOffsetX + 191 - teachBubble.getWidth() / 2, mapOffsetY + 95 - teachBubble.getHeight() / 2, teachBubble.getWidth(), teachBubble.getHeight(), 0, 0, 0, 0, fadeAlpha << 24 | 16777215, fadeScale);
                renderer.drawSpriteTransformed(teachArrow, mapOffsetX + 137, mapOffsetY + 85, teachArrow.getWidth(), teachArrow.getHeight(), 0, 0, 0, 0, -1, pulseScale);
            }
        }
        if (phase == 0 || !levelEntered) {
            // Zooms the overview about the selected big level's point, so the zoom-in appears to
            // dive into that node.
            renderer.setZoomAt(zoom, focusX, focusY);
            renderer.drawSpriteTransformed(background, 0, 0, background.getWidth(), background.getHeight(), 0, 0, bgRotation, 0, -1, 1.0f);
            // Flyers move 10 pixels per frame here, in the draw pass. Once a flyer passes the far
            // edge its slot becomes 0 and can be reused, though it is still drawn that frame.
            for (int i = 0; i < flyers.length; i += 1) {
                switch (flyers[i][2]) {
                    case 1:
                        flyers[i][0] = flyers[i][0] + 10;
                        if (flyers[i][0] > 854) {
                            flyers[i][2] = 0;
                        }
                        renderer.drawSpriteTransformed(flyerImage, flyers[i][0], flyers[i][1], flyerImage.getWidth(), flyerImage.getHeight(), 0, 0, 0, 0, -1, 1.0f);
                        break;
                    case 2:
                        flyers[i][0] = flyers[i][0] - 10;
                        if (flyers[i][0] < -flyerImage.getWidth()) {
                            flyers[i][2] = 0;
                        }
                        renderer.drawSpriteTransformed(flyerImage, flyers[i][0], flyers[i][1], flyerImage.getWidth(), flyerImage.getHeight(), 0, 0, 0, 2, -1, 1.0f);
                        break;
                    case 3:
                        flyers[i][1] = flyers[i][1] + 10;
                        if (flyers[i][1] > 480) {
                            flyers[i][2] = 0;
                        }
                        renderer.drawSpriteTransformed(flyerImage, flyers[i][0], flyers[i][1], flyerImage.getWidth(), flyerImage.getHeight(), 0, 0, 0, 5, -1, 1.0f);
                        break;
                    case 4:
                        flyers[i][1] = flyers[i][1] - 10;
                        if (flyers[i][1] < -flyerImage.getHeight()) {
                            flyers[i][2] = 0;
                        }
                        renderer.drawSpriteTransformed(flyerImage, flyers[i][0], flyers[i][1], flyerImage.getWidth(), flyerImage.getHeight(), 0, 0, 0, 6, -1, 1.0f);
                        break;
                }
            }
            DataTable.readValueAt(levelKey, bigLevelIndex, 5);
            DataTable.readValueAt(levelKey, bigLevelIndex, 6);
            // Big levels are drawn up to, not including, the first one not flagged in Prefs,
            // matching the tap loop in onPointerDown.
            for (int i = 0; i < 5; i += 1) {
                if (!Prefs.getBoolean2("biglevel" + i, false)) {
                    break;
                }
                nodeX = DataTable.readValueAt(levelKey, i, 1);
                nodeY = DataTable.readValueAt(levelKey, i, 2);
                if (bigLevelIndex == i) {
                    // Columns 8 and 9 give the offset of the info tag from the node.
                    int tagX = DataTable.readValueAt(levelKey, i, 8) + nodeX;
                    int tagY = DataTable.readValueAt(levelKey, i, 9) + nodeY;
                    renderer.drawSprite(pinImage, tagX, tagY);
                    int scoreSum = 0;
                    // Scores the six star entries starting at key bigLevelIndex*6: 1 star = 2, 2 =
                    // 6, 3 = 10, for a maximum of 60. The shown value is scoreSum*10/6, from 0 to
                    // 100. Example: stars 3, 3, 2, 1, 0, 0 give 28, shown as 46 after integer
                    // division.
                    for (int j = 0; j < 6; j += 1) {
                        int star = Prefs.getInt2(String.valueOf(bigLevelIndex * 6 + j) + "star", 0);
                        switch (star) {
                            case 1:
                                scoreSum = scoreSum + 2;
                                break;
                            case 2:
                                scoreSum = scoreSum + 6;
                                break;
                            case 3:
                                scoreSum = scoreSum + 10;
                                break;
                        }
                    }
                    renderer.drawSprite(stageBadges[i], tagX + 18, tagY + 4);
                    numberFont.drawString(renderer, "" + scoreSum * 10 / 6, tagX + 102, tagY + 52, 3, 0, 1.0f, -1, false, 0, 0);
                    // Turns against the highlight ring, at 360 - spinAngle.
                    renderer.drawSpriteTransformed(scoreBadge, nodeX - scoreBadge.getWidth() / 2, nodeY - scoreBadge.getHeight() / 2, scoreBadge.getWidth(), scoreBadge.getHeight(), 0, 0, 360 - spinAngle, 0, -1, 1.0f);
                }
                renderer.drawSpriteAt(bigLevelIcons[i], nodeX, nodeY, 3);
                if (bigLevelIndex == i) {
                    renderer.drawSpriteTransformed(highlightRing, nodeX - highlightRing.getWidth() / 2, nodeY - highlightRing.getHeight() / 2, highlightRing.getWidth(), highlightRing.getHeight(), 0, 0, spinAngle, 0, -1, 1.0f);
                }
            }
            // The overview tutorial uses fixed screen coordinates, unlike the phase 1 one.
            if (!Prefs.getBoolean2("teach", false)) {
                sprite.setAnimation(1);
                sprite.setPosition(326, 46);
                sprite.draw(renderer);
                renderer.drawSpriteTransformed(teachBubble, 495 - teachBubble.getWidth() / 2, 131 - teachBubble.getHeight() / 2, teachBubble.getWidth(), teachBubble.getHeight(), 0, 0, 0, 0, fadeAlpha << 24 | 16777215, fadeScale);
                renderer.drawSpriteTransformed(teachArrow, 441, 121, teachArrow.getWidth(), teachArrow.getHeight(), 0, 0, 0, 0, -1, pulseScale);
            }
        }
    }

    /**
     * mapImage is checked for null because it only exists while phase is 1. Both arrays are
     * released slot by slot before the arrays themselves are dropped.
     */
    @Override
    protected void onDestroy() {
        int i = 0;
        teachBubble.release();
        teachBubble = null;
        teachArrow.release();
        teachArrow = null;
        sprite.dispose();
        sprite = null;
        flyerImage.release();
        flyerImage = null;
        numberFont.dispose();
        numberFont = null;
        letterFont.dispose();
        letterFont = null;
        titleFont.dispose();
        titleFont = null;
        doneNodeHalo.release();
        doneNodeHalo = null;
        selectedHalo.release();
        selectedHalo = null;
        markerImage.release();
        markerImage = null;
        starImage.release();
        starImage = null;
        background.release();
        background = null;
        scoreBadge.release();
        scoreBadge = null;
        highlightRing.release();
        highlightRing = null;
        pinImage.release();
        pinImage = null;
        pinImage = null;
        counterFont.dispose();
        counterFont = null;
        lockedNode.release();
        lockedNode = null;
        currentNode.release();
        currentNode = null;
        currentNodeRing.release();
        currentNodeRing = null;
        hintImage.release();
        hintImage = null;
        doneNode.release();
        doneNode = null;
        if (mapImage != null) {
            mapImage.release();
            mapImage = null;
        }
        for (int i2 = 0; i2 < bigLevelIcons.length; i2 += 1) {
            bigLevelIcons[i2].release();
            bigLevelIcons[i2] = null;
        }
        bigLevelIcons = null;
        while (i < stageBadges.length) {
            stageBadges[i].release();
            stageBadges[i] = null;
            i += 1;
        }
        stageBadges = null;
    }
}
