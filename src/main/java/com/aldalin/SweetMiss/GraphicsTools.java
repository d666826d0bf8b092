/*
 * Static helpers built on Graphics cover anchor shortcuts, bitmap loading with J2ME-style
 * transforms, alpha tinting, tiled and translucent backgrounds, outlined text, scrolling text
 * blocks and marquees, and matrix-based sprite draws. Most draw helpers change the Graphics clip
 * and then call resetScreen, which sets the clip back to the rectangle from (0, 0) to (800, 480).
 * The scrolling helpers keep no position of their own; each returns the offset the caller should
 * pass back on the next frame. One translucent tile is cached in static fields and reused while
 * colour, opacity and size stay the same.
 */
package com.aldalin.SweetMiss;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.IOException;
import java.io.RandomAccessFile;

public class GraphicsTools {
	/**
	 * Each shortcut adds one horizontal and one vertical flag. Because the flags are distinct
	 * bits, the sum equals their OR.
	 */
	public static final int RT = Graphics.RIGHT + Graphics.TOP;
	public static final int LT = Graphics.LEFT + Graphics.TOP;
	public static final int RB = Graphics.RIGHT + Graphics.BOTTOM;
	public static final int LB = Graphics.LEFT + Graphics.BOTTOM;
	public static final int HV = Graphics.HCENTER + Graphics.VCENTER;
	public static final int HB = Graphics.HCENTER + Graphics.BOTTOM;
	public static final int HT = Graphics.HCENTER + Graphics.TOP;
	public static final int LV = Graphics.LEFT + Graphics.VCENTER;
	public static final int RV = Graphics.RIGHT + Graphics.VCENTER;

	/**
	 * Shared scratch Paint used only to measure font heights for a given size.
	 */
	public static final Paint PAINT = new Paint();

	/**
	 * These three fields form the createAlphaBG cache. The raw, unclamped colour and opacity are
	 * stored as the key.
	 */
	private static int m_nOpaque;

	private static int m_nColor;

	private static Bitmap m_oAlphaBG = null; 

	public static int m_nTextScrollStep = -3;

	public static final int TRANS_NONE = 0;


	public static final int TRANS_MIRROR_ROT180 = 1;


	public static final int TRANS_MIRROR = 2;


	public static final int TRANS_ROT180 = 3;


	public static final int TRANS_MIRROR_ROT270 = 4;


	public static final int TRANS_ROT90 = 5;


	public static final int TRANS_ROT270 = 6;


	public static final int TRANS_MIRROR_ROT90 = 7;

	/**
	 * 获取字体高度
	 */
	public static int getFontHeight(int nFontSize) {
		// The old size is restored afterwards so the shared PAINT is left as found. The int cast
		// drops any fractional size.
		int tmp_nOldSize = (int)PAINT.getTextSize();
		PAINT.setTextSize(nFontSize);
		int tmp_nFontHeight = getFontHeight(PAINT);
		PAINT.setTextSize(tmp_nOldSize);
		return tmp_nFontHeight;
	}

	/**
	 * 获取字体高度
	 */
	public static int getFontHeight(Paint oPaint) {
		Paint.FontMetrics tmp_oFontMetrics = oPaint.getFontMetrics();
		// Height spans from the font's top metric (above the baseline) to its bottom metric (below
		// it).
		return (int)Math.abs(tmp_oFontMetrics.top - tmp_oFontMetrics.bottom);
	}

	/**
	 * 创建图片
	 */
	public static Bitmap createImage(String filename) throws IOException {
		BitmapFactory.Options opt = new BitmapFactory.Options();  
		// RGB_565 has no alpha channel, so transparency in the file is not kept.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;  
		opt.inPurgeable = true;  
		opt.inInputShareable = true;  
		byte[] data;
		try (RandomAccessFile file = new RandomAccessFile(filename, "r")) {
			// The whole file is read into memory at once. decodeByteArray returns null if the
			// bytes do not decode as an image.
			data = new byte[(int) file.length()];
			file.readFully(data);
		}
		Bitmap img = BitmapFactory.decodeByteArray(data, 0, data.length, opt);

		System.gc();

		return img;
	}

	/**
	 * 创建图片
	 */
	public static Bitmap createImage(Bitmap img, int nSrcX, int nSrcY, int nSrcWidth, int nSrcHeight, int nTransform) {
		// Mirroring is the default, so TRANS_MIRROR and any unknown code flip horizontally with no
		// rotation. Only the non-mirror cases clear the flag.
		boolean mirror_flag = true;
		int tmp_nAngle = 0;

		switch (nTransform) {
		case TRANS_NONE:
			mirror_flag = false;
			break;
		case TRANS_MIRROR_ROT180:
			tmp_nAngle = 180;
			break;
		case TRANS_ROT180:
			mirror_flag = false;
			tmp_nAngle = 180;
			break;
		case TRANS_MIRROR_ROT270:
			tmp_nAngle = 270;
			break;
		case TRANS_ROT90:
			mirror_flag = false;
			tmp_nAngle = 90;
			break;
		case TRANS_ROT270:
			mirror_flag = false;
			tmp_nAngle = 270;
			break;
		case TRANS_MIRROR_ROT90:
			tmp_nAngle = 90;
			break;
		case TRANS_MIRROR:
		default:
			break;
		}
		// 先镜像再顺时针旋转（J2ME Sprite 的变换）
		Matrix tmp_oMatrix = new Matrix();
		if(mirror_flag) {
			tmp_oMatrix.postScale(-1, 1);
		}
		tmp_oMatrix.postRotate(tmp_nAngle);

		// createBitmap applies the matrix to the cut region and returns a new bitmap. With filter
		// false, no smoothing is applied when rotating.
		return Bitmap.createBitmap(img, nSrcX, nSrcY, nSrcWidth, nSrcHeight, tmp_oMatrix, false);
	}
	/**
	 * 创建alpha图片
	 */
	public static Bitmap createAlphaImage(Bitmap srcImage, int alpha) {
		int tmp_nW = srcImage.getWidth(), tmp_nH = srcImage.getHeight();
		int tmp_nData[] = new int[tmp_nW * tmp_nH];
		srcImage.getPixels(tmp_nData, 0, tmp_nW, 0, 0, tmp_nW, tmp_nH);
		if (alpha > 255) {
			alpha = 255;
		} else if (alpha < 0) {
			alpha = 0;
		}
		// The clamped alpha moves to the top byte. ANDing each pixel with alpha|0xffffff keeps RGB
		// and lowers alpha bitwise, so alpha 0x80 turns 0xFF123456 into 0x80123456, and a fully
		// transparent pixel stays transparent.
		alpha <<= 24;
		for(int i = 0; i < tmp_nData.length; i ++) {

			tmp_nData[i] = tmp_nData[i] & (alpha | 0xffffff);
		}

		// ARGB_4444 keeps four bits per channel, so colours lose precision.
		return Bitmap.createBitmap(tmp_nData, tmp_nW, tmp_nH, Bitmap.Config.ARGB_4444);
	}

	public static void SawtoothFilter(Paint oPaint, boolean bSetFilter) {
		oPaint.setAntiAlias(bSetFilter);
		oPaint.setFilterBitmap(bSetFilter);
	}

	/**
	 * 重置paint
	 */
	public static void resetPaint(Paint oPaint) {
		int tmp_nColor = oPaint.getColor();
		oPaint.setTextAlign(Paint.Align.LEFT);
		// Only alignment is reset. The colour is read and written back unchanged.
		oPaint.setColor(tmp_nColor);
	}

	public static void fillScreen(Graphics g, int nColor) {
		// The clip is reset first so that drawColor covers the whole reset area rather than a
		// leftover clip.
		resetScreen(g);
		g.getCanvas().drawColor(nColor);
	}
	/**
	 * 重置割图时的画布尺寸
	 *
	 */
	public static void resetScreen(Graphics g) {
		g.setClip(0, 0, 800, 480);
	}

	/**
	 * 绘制透明背景的窗口
	 */
	public static void drawAlphaBG(Graphics g,int nX, int nY, int nWidth, int nHeight) {
		// Uses the cached 200 by 120 tile in colour 0 with opacity 0x99, tiled across the
		// requested area.
		Bitmap tmp_imgBG = createAlphaBG(0x0, 0x99);
		drawTileBG(g, tmp_imgBG, nX, nY, nWidth, nHeight);
	}
	/**
	 * 创建alpha颜色值的图片
	 */
	public static Bitmap createAlphaBG(int nColor, int nOpaque) {

		return createAlphaBG(nColor, nOpaque, 200, 120);
	}
	/**
	 * 创建指定的alpha颜色值的图片
	 */
	public static Bitmap createAlphaBG(int nColor, int nOpaque, int nWidth, int nHeight) {
		int tmp_nData[];

		// A new tile is built only when a key differs or nothing is cached. The first call always
		// builds, because the bitmap starts null. The returned bitmap is the cached instance, so
		// recycling it would break later calls that hit the cache.
		if(m_nColor != nColor || m_nOpaque != nOpaque || m_oAlphaBG == null
				|| m_oAlphaBG.getWidth() != nWidth || m_oAlphaBG.getHeight() != nHeight) {
			m_nColor = nColor;
			m_nOpaque = nOpaque;
			tmp_nData = new int[nWidth * nHeight];
			if (nOpaque > 255) {
				nOpaque = 255;
			} else if (nOpaque < 0) {
				nOpaque = 0;
			}
			// Opacity becomes the top byte and replaces the colour's own alpha. Colour 0x123456
			// with opacity 0x99 gives 0x99123456.
			nOpaque <<= 24;
			nColor &= 0xffffff;
			nColor |= nOpaque;

			for(int i = 0; i < tmp_nData.length; i ++) {
				tmp_nData[i] = nColor;
			}

			m_oAlphaBG = Bitmap.createBitmap(tmp_nData, nWidth, nHeight, Bitmap.Config.ARGB_4444);

			return m_oAlphaBG;
		}
		return m_oAlphaBG;
	}
	/**
	 * 割图
	 *
	 * @param g Graphics
	 * @param resImg Bitmap
	 * @param nX int
	 * @param nY int
	 * @param bMirror boolean
	 * @param fAngle float 参考0
	 * @param fScale float 参考1
	 */
	public static void drawRegion(Graphics g, Bitmap resImg, int nX, int nY, boolean bMirror, float fAngle, float fScale) {
		int tmp_nImgW = resImg.getWidth(), tmp_nImgH = resImg.getHeight();
		// The image is centred on (nX, nY) by subtracting half its size.
		int tmp_nImgWH = tmp_nImgW >> 1, tmp_nImgHH = tmp_nImgH >> 1;
		int tmp_nX = nX - tmp_nImgWH, tmp_nY = nY - tmp_nImgHH;
		Matrix tmp_oMatrix = g.getMatrix();
		tmp_oMatrix.postRotate(fAngle, tmp_nImgWH, tmp_nImgHH);
		// postScale(-1, 1) flips about x = 0, which moves the image to negative x, so adding its
		// width brings it back. The order rotate, flip, scale, translate must hold for this offset
		// to line up.
		if(bMirror) {
			tmp_oMatrix.postScale(-1, 1); // 需要先调整大小和角度，才能移动，
			tmp_nX += tmp_nImgW; // 所有这两条只能放在一起（还有后面若干行！）
		}
		tmp_oMatrix.postScale(fScale, fScale, tmp_nImgWH, tmp_nImgHH);
		tmp_oMatrix.postTranslate(tmp_nX, tmp_nY);

		SawtoothFilter(g.getPaint(), true);
		g.drawImage(resImg, tmp_oMatrix);
		SawtoothFilter(g.getPaint(), false);

		// This variant sets no clip but still resets it, which clears any clip the caller left.
		resetScreen(g);
	}

	public static void drawRegion(Graphics g, Bitmap resImg, int nAnchor, int nX, int nY, boolean bMirror, float fAngle, float fScale) {
		int tmp_nImgW = resImg.getWidth(), tmp_nImgH = resImg.getHeight();
		int tmp_nImgWH = tmp_nImgW >> 1, tmp_nImgHH = tmp_nImgH >> 1;
		int tmp_nX = nX, tmp_nY = nY;
		// HCENTER takes precedence over RIGHT and VCENTER over BOTTOM. With no flag, the point is
		// the top-left corner. Unlike the other variant, this one does not reset the clip
		// afterwards.
		if((nAnchor & Graphics.HCENTER) != 0) {
			tmp_nX -= tmp_nImgWH;
		} else if((nAnchor & Graphics.RIGHT) != 0) {
			tmp_nX -= tmp_nImgW;
		}
		if((nAnchor & Graphics.VCENTER) != 0) {
			tmp_nY -= tmp_nImgHH;
		} else if((nAnchor & Graphics.BOTTOM) != 0) {
			tmp_nY -= tmp_nImgH;
		}
		Matrix tmp_oMatrix = g.getMatrix();
		tmp_oMatrix.postRotate(fAngle, tmp_nImgWH, tmp_nImgHH);
		if(bMirror) {
			tmp_oMatrix.postScale(-1, 1); // 需要先调整大小和角度，才能移动，
			tmp_nX += tmp_nImgW; // 所有这两条只能放在一起（还有后面若干行！）
		}
		tmp_oMatrix.postScale(fScale, fScale, tmp_nImgWH, tmp_nImgHH);
		tmp_oMatrix.postTranslate(tmp_nX, tmp_nY);

		SawtoothFilter(g.getPaint(), true);
		g.drawImage(resImg, tmp_oMatrix);
		SawtoothFilter(g.getPaint(), false);
	}

	/**
	 * 割图
	 *
	 * @param g Graphics
	 * @param resImg Bitmap
	 * @param nSrcX int
	 * @param nSrcY int
	 * @param nSrcWidth int
	 * @param nSrcHeight int
	 * @param nAnchor int
	 * @param nDstX int
	 * @param nDstY int
	 * @param bMirror boolean
	 * @param fAngle float
	 * @param fScale float
	 */
	public static void drawRegion(Graphics g, Bitmap resImg, int nSrcX, int nSrcY, int nSrcWidth, int nSrcHeight, int nAnchor, int nDstX, int nDstY, boolean bMirror, float fAngle, float fScale) {
		// Rotation, mirror and scale pivot on the source region's centre in bitmap coordinates.
		// The translate then moves the region's top-left onto the clip's top-left, and the clip
		// hides the rest of the bitmap.
		int tmp_nWH = nSrcWidth >> 1, tmp_nHH = nSrcHeight >> 1;
		int tmp_nX = nSrcX + tmp_nWH, tmp_nY = nSrcY + tmp_nHH;
		int tmp_nClipX = nDstX, tmp_nClipY = nDstY;

		// LEFT and TOP are tested first here. For example, a 32 by 32 region at (64, 0) with
		// HCENTER|VCENTER at (100, 100) gives a clip origin of (84, 84) and a translation of (20,
		// 84), so bitmap point (64, 0) lands on (84, 84).
		if((nAnchor & Graphics.LEFT) != 0) {
			tmp_nClipX = nDstX;
		} else if((nAnchor & Graphics.HCENTER)!= 0) {
			tmp_nClipX = nDstX - tmp_nWH;
		} else if((nAnchor & Graphics.RIGHT) != 0) {
			tmp_nClipX = nDstX - nSrcWidth;
		}

		if((nAnchor & Graphics.TOP) != 0) {
			tmp_nClipY = nDstY;
		} else if((nAnchor & Graphics.VCENTER)!= 0) {
			tmp_nClipY = nDstY - tmp_nHH;
		} else if((nAnchor & Graphics.BOTTOM) != 0) {
			tmp_nClipY = nDstY - nSrcHeight;
		}

		Matrix tmp_oMatrix = g.getMatrix();
		tmp_oMatrix.postRotate(fAngle, tmp_nX, tmp_nY);
		if(bMirror) {
			tmp_oMatrix.postScale(-1, 1, tmp_nX, tmp_nY);
		}
		tmp_oMatrix.postScale(fScale, fScale, tmp_nX, tmp_nY);
		tmp_oMatrix.postTranslate(tmp_nClipX - nSrcX, tmp_nClipY - nSrcY);

		SawtoothFilter(g.getPaint(), true);
		// The clip is the unscaled region size, so with fScale above 1 the enlarged region is cut
		// to nSrcWidth by nSrcHeight.
		g.setClip(tmp_nClipX, tmp_nClipY, nSrcWidth, nSrcHeight);
		g.drawImage(resImg, tmp_oMatrix);
		SawtoothFilter(g.getPaint(), false);

		resetScreen(g);
	}

	/**
	 * 绘制背景图
	 */
	public static void drawTileBG(Graphics g, Bitmap imgBG, int nX, int nY, int nW, int nH) {
		int tmp_nW = imgBG.getWidth();
		int tmp_nH = imgBG.getHeight();
		int tmp_nEndW = nX + nW, tmp_nEndH = nY + nH;

		// Tiles start at the area's top-left. The clip trims the last row and column where the
		// tile size does not divide the area evenly.
		g.setClip(nX, nY, nW, nH);
		for(int i = nX; i < tmp_nEndW; i += tmp_nW) {
			for(int j = nY; j < tmp_nEndH; j += tmp_nH) {
				g.drawImage(imgBG, i, j, LT);
			}
		}

		resetScreen(g);
	}

	/**
	 * 绘制描边文字
	 */
	public static void drawGrossText(Graphics g, String strText, int nX, int nY, int nAnchor, int nTextColor, int nSkirtColor) {

		// Four copies shifted one pixel up, right, down and left form the outline. The text colour
		// is drawn last so it sits on top, and it remains the Paint colour afterwards.
		g.setColor(nSkirtColor);
		g.drawString(strText, nX, nY - 1, nAnchor);
		g.drawString(strText, nX + 1, nY, nAnchor);
		g.drawString(strText, nX, nY + 1, nAnchor);
		g.drawString(strText, nX - 1, nY, nAnchor);

		g.setColor(nTextColor);
		g.drawString(strText, nX, nY, nAnchor);
	}
	/**
	 * 在指定区域内绘制多行文本
	 */
	public static void drawText(Graphics g, String[] aStr, int nX, int nY, int nW, int nH, int nAnchor, int nTextStartY) {

		int tmp_nAstrLen = aStr.length;
		int tmp_nFontHeight = g.getFontHeight();
		int tmp_nX = nX;

		if ((nAnchor & Graphics.HCENTER) != 0) {
			// The x passed on lines up with the alignment drawString sets from the same anchor:
			// the middle or the right edge of the box.
			tmp_nX = nX + (nW >> 1);
		} else if ((nAnchor & Graphics.RIGHT) != 0) {
			tmp_nX = nX + nW;
		}

		// The clip is left set here; the scrolling drawText resets it after its calls.
		g.setClip(nX, nY, nW, nH);
		for (int i = 0; i < tmp_nAstrLen; ++i) {
			int tmp_nY = nTextStartY + i * tmp_nFontHeight;
			// Only lines whose y lies between one line height above nY and nY + nH are drawn, and
			// the clip hides their overflow.
			if (tmp_nY >= nY - tmp_nFontHeight && tmp_nY <= nY + nH) {
				g.drawString(aStr[i], tmp_nX, tmp_nY, nAnchor);
			}
		}
	}

	public static int drawText(Graphics g, String[] aStr, int nX, int nY, int nW, int nH, int nAnchor, int offSetY, int nScrollStep) {
		int tmp_nAstrLen = aStr.length;
		int tmp_nFontHeight = g.getFontHeight();
		int tmp_nTextScrollSpace = tmp_nFontHeight * 5;
		int tmp_nTextTotalH = tmp_nFontHeight * tmp_nAstrLen;
		// Text scrolls only when all lines together are taller than the box.
		boolean tmp_bScroll = tmp_nTextTotalH > nH;

		int tmp_nTextStartY;

		if (tmp_bScroll) {
			// nScrollStep is added to the previous start each frame, and a negative step moves the
			// text up. Once the block plus one line is wholly above nY, the start returns to nY.
			// With 20-pixel lines, 10 lines (200) and nY 0, a start of -222 gives -2, so it resets
			// to 0.
			tmp_nTextStartY = offSetY + nScrollStep;
			if(tmp_nTextStartY + tmp_nTextTotalH + tmp_nFontHeight < nY) {
				tmp_nTextStartY = nY;
			}
		} else {
			// Shorter text is centred vertically. Minus binds tighter than the shift, so with nH
			// 100 and three 20-pixel lines the text starts at nY + 20.
			tmp_nTextStartY = nY + (nH - tmp_nTextTotalH >> 1);
		}

		drawText(g, aStr, nX, nY, nW, nH, nAnchor, tmp_nTextStartY);

		// A second copy follows after a gap of five line heights. It is drawn only if it starts
		// inside the box, so the text shows again as the first copy leaves.
		tmp_nTextStartY += tmp_nTextTotalH + tmp_nTextScrollSpace;

		if (tmp_bScroll && tmp_nTextStartY < nY + nH) {
			drawText(g, aStr, nX, nY, nW, nH, nAnchor, tmp_nTextStartY);
		}

		resetScreen(g);

		// Returns the first copy's start, which the caller feeds back as offSetY.
		return tmp_nTextStartY-tmp_nTextTotalH-tmp_nTextScrollSpace;
	}

	/**
	 * 绘制滚动的字符串
	 */
	public static int drawMarqueeString(Graphics g, String strText, int nX, int nY, int nW, int nAnchor, int offSetX,int nScrollStep) {

		int tmp_nClipY = nY;

		// One pixel is added to the font height for the clip band.
		int tmp_nFontHeight = g.getFontHeight() + 1;

		if ((nAnchor & Graphics.BOTTOM) != 0) {
			tmp_nClipY = nY - tmp_nFontHeight;
		}

		// This test comes after the BOTTOM test, so VCENTER wins when both flags are set.
		if ((nAnchor & Graphics.VCENTER) != 0) {
			tmp_nClipY = nY - (tmp_nFontHeight >> 1);
		}

		g.setClip(nX, tmp_nClipY, nW, tmp_nFontHeight);

		int tmp_nX = nX;
		int tmp_nCharTotal = strText.length();
		float[] fWidths = new float[tmp_nCharTotal];
		g.getTextWidths(strText, fWidths);

		int tmp_nSlen = 0;
		for(int i = 0; i < tmp_nCharTotal; ++i) {
			// Compound assignment casts each running sum to int, so fractional widths are
			// truncated step by step.
			tmp_nSlen += fWidths[i];
		}

		// Only text wider than nW scrolls. Once its right end passes left of nX, it restarts at
		// nX. The returned x is the next call's offSetX.
		if (tmp_nSlen > nW) {
			tmp_nX = offSetX + nScrollStep;
			if(tmp_nX + tmp_nSlen < nX) {
				tmp_nX = nX;
			}
		}
		g.drawString(strText, tmp_nX, nY, nAnchor);

		resetScreen(g);

		return tmp_nX;
	}

	/**
	 * 割图,光圈e画法
	 */
	public static void drawLightRegion(Graphics g, Bitmap resImg, int nX, int nY, boolean bMirror, float fAngle, float fScale) {

		int tmp_nImgW = resImg.getWidth(), tmp_nImgH = resImg.getHeight();
		int tmp_nImgWH = tmp_nImgW >> 1, tmp_nImgHH = tmp_nImgH >> 1;
		int tmp_nX = nX - tmp_nImgWH, tmp_nY = nY - tmp_nImgHH;

		Matrix tmp_oMatrix = g.getMatrix();
		// Rotation pivots on the image's top-right corner (width, 0) instead of its centre; the
		// rest matches drawRegion.
		tmp_oMatrix.postRotate(fAngle, tmp_nImgW, 0);
		if(bMirror) {
			tmp_oMatrix.postScale(-1, 1); // 需要先调整大小和角度，才能移动，
			tmp_nX += tmp_nImgW; // 所有这两条只能放在一起（还有后面若干行！）
		}
		tmp_oMatrix.postScale(fScale, fScale, tmp_nImgWH, tmp_nImgHH);
		tmp_oMatrix.postTranslate(tmp_nX, tmp_nY);

		SawtoothFilter(g.getPaint(), true);
		g.drawImage(resImg, tmp_oMatrix);
		SawtoothFilter(g.getPaint(), false);

		resetScreen(g);
	}
	/**
	 * 割图,蛋壳画法
	 */
	public static void drawEggRegion(Graphics g, Bitmap resImg, int nX, int nY, boolean bMirror, float fAngle, float fScale) {

		int tmp_nImgW = resImg.getWidth(), tmp_nImgH = resImg.getHeight();
		int tmp_nImgWH = tmp_nImgW >> 1, tmp_nImgHH = tmp_nImgH >> 1;
		int tmp_nX = nX - tmp_nImgWH, tmp_nY = nY - tmp_nImgHH;

		Matrix tmp_oMatrix = g.getMatrix();
		// Rotation pivots on the bottom-right corner (width, height).
		tmp_oMatrix.postRotate(fAngle, tmp_nImgW, tmp_nImgH);

		if(bMirror) {
			tmp_oMatrix.postScale(-1, 1); // 需要先调整大小和角度，才能移动，
			tmp_nX += tmp_nImgW; // 所有这两条只能放在一起（还有后面若干行！）
		}

		tmp_oMatrix.postScale(fScale, fScale, tmp_nImgWH, tmp_nImgHH);
		tmp_oMatrix.postTranslate(tmp_nX, tmp_nY);

		SawtoothFilter(g.getPaint(), true);
		g.drawImage(resImg, tmp_oMatrix);
		SawtoothFilter(g.getPaint(), false);

		resetScreen(g);
	}

	/**
	 * 释放图片
	 *
	 * @param bit Bitmap
	 */
	public static void relBitmap(Bitmap bit) {
		// Null and already recycled bitmaps are ignored, so repeat calls do nothing.
		if (bit != null && !bit.isRecycled()) { 
			bit.recycle(); 
		} 
	}
}
