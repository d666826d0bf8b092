/*
 * Wraps an Android Canvas, Paint and Matrix behind J2ME-style drawing calls that place images and
 * text by anchor flags. setCanvas, setPaint and setMatrix must be called before drawing, because
 * the draw methods use the stored Paint and Canvas and getMatrix resets the stored Matrix. Style,
 * alignment and colour are set on the shared Paint and stay set for later calls. Each clip change
 * restarts from the canvas state saved in setCanvas. Font height is cached whenever the Paint or
 * the text size changes.
 */
package com.aldalin.SweetMiss;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class Graphics {
	/**
	 * Each anchor flag is a distinct bit, so flags combine by addition or OR. Horizontal and
	 * vertical flags are tested independently.
	 */
	public static final int LEFT = 1;
	public static final int RIGHT = 256;
	public static final int VCENTER = 65536;
	public static final int HCENTER = 16;
	public static final int TOP = 4096;
	public static final int BOTTOM = 1048576;


	private Paint m_oPaint;

	private Canvas m_oCanvas;

	private Matrix m_oMatrix;

	private Rect m_oClipRect;

	private int m_nFontHeight;

	private int m_nFontHeightHalf;

	private Paint.FontMetrics m_oFontMetrics;



	/**
	 * 设置Canvas.
	 *
	 */
	public void setCanvas(Canvas oCanvas) {
		m_oCanvas = oCanvas;
		// This save gives setClip a level to pop, and restoreToCount(1) there returns to the state
		// before it.
		m_oCanvas.save();
		// Cached so the getClip methods read this rect instead of querying the canvas.
		m_oClipRect = m_oCanvas.getClipBounds();
	}

	/**
	 * 设置Paint对象.
	 *
	 */
	public void setPaint(Paint oPaint) {
		m_oPaint = oPaint;
		m_oFontMetrics = m_oPaint.getFontMetrics();

		m_nFontHeight = GraphicsTools.getFontHeight(oPaint);
		// The half height is used by drawString's VCENTER case.
		m_nFontHeightHalf = m_nFontHeight >> 1;
	}

	/**
	 * 设置Matrix对象.
	 *
	 */
	public void setMatrix(Matrix oMatrix) {
		m_oMatrix = oMatrix;
	}

	/**
	 * 获取Canvas.
	 *
	 */
	public Canvas getCanvas() {
		return m_oCanvas;
	}

	/**
	 * 获取Paint对象.
	 *
	 */
	public Paint getPaint() {

		return m_oPaint;
	}

	/**
	 * 获取重置后的Matrix对象.
	 *
	 */
	public Matrix getMatrix() {
		// The one Matrix is reset and handed out on every call, so a caller must finish with it
		// before the next getMatrix call.
		m_oMatrix.reset();
		return m_oMatrix;
	}
	/**
	 * 设置剪辑(x, y, width, height)
	 */
	public void setClip(float x, float y, float width, float height) {
		// Popping to the first save count discards the previous clip, so clips replace each other
		// rather than intersect.
		m_oCanvas.restoreToCount(1);
		m_oCanvas.save();
		m_oCanvas.clipRect(x, y, x + width, y + height);
		m_oClipRect = m_oCanvas.getClipBounds();
	}
	public void setColor(int nColor) {

		m_oPaint.setColor(nColor);
	}
	public void setAlpha(int nAlpha) {
		m_oPaint.setAlpha(nAlpha);
	}
	public void  drawImage(Bitmap imgSrc, Matrix matrix) {
		m_oCanvas.drawBitmap(imgSrc, matrix, m_oPaint);
	}
	public void drawImage(Bitmap imgSrc, int nX, int nY, int nAnchor) {
		int tmp_nX = nX, tmp_nY = nY;
		int tmp_nW = imgSrc.getWidth(), tmp_nH = imgSrc.getHeight();

		// HCENTER wins over RIGHT, and with neither flag nX is the left edge. For a 100-pixel-wide
		// image at nX 50 with HCENTER, the left edge is 0.
		if((nAnchor & Graphics.HCENTER) != 0) {
			tmp_nX -= tmp_nW >> 1;
		} else if((nAnchor & Graphics.RIGHT) != 0) {
			tmp_nX -= tmp_nW;
		}

		if((nAnchor & Graphics.VCENTER) != 0) {
			tmp_nY -= tmp_nH >> 1;
		} else if((nAnchor & Graphics.BOTTOM) != 0) {
			tmp_nY -= tmp_nH;
		}
		m_oCanvas.drawBitmap(imgSrc, tmp_nX, tmp_nY, m_oPaint);
	}
	public void drawString(String scrString, int nX, int nY, int nAnchor) {
		// Horizontal anchoring is done by Paint alignment, which stays set on the shared Paint
		// after this call.
		if((nAnchor & Graphics.HCENTER) != 0) {
			m_oPaint.setTextAlign(Paint.Align.CENTER);
		} else if((nAnchor & Graphics.RIGHT) != 0) {
			m_oPaint.setTextAlign(Paint.Align.RIGHT);
		} else {
			m_oPaint.setTextAlign(Paint.Align.LEFT);
		}
		int tmp_nY = nY;
		// drawText treats y as the baseline. VCENTER moves it down a quarter of the font height,
		// TOP moves it down a full height, and BOTTOM moves it one pixel up. With a height of 20
		// these are +5, +20 and -1.
		if((nAnchor & Graphics.VCENTER) != 0) {
			tmp_nY += m_nFontHeightHalf >> 1;
		}else if((nAnchor & Graphics.TOP) != 0) {
			tmp_nY += m_nFontHeight;
		}else if((nAnchor & Graphics.BOTTOM) != 0) {
			tmp_nY -= 1;
		}
		m_oCanvas.drawText(scrString, nX, tmp_nY, m_oPaint);
	}
	public void drawLine(float fStartX, float fStartY, float fStopX, float fStopY) {
		m_oCanvas.drawLine(fStartX, fStartY, fStopX, fStopY, m_oPaint);
	}
	public void drawRoundRect(int nX, int nY, int nWidth, int nHeight, int nArcX, int nArcY) {
		m_oPaint.setStyle(Paint.Style.STROKE);
		// Arc values are halved into corner radii, so nArcX 10 gives a 5-pixel radius.
		m_oCanvas.drawRoundRect(new RectF(nX, nY, nX + nWidth, nY + nHeight), nArcX >> 1, nArcY >> 1, m_oPaint);
	} 
	public void fillRoundRect(int nX, int nY, int nWidth, int nHeight, int nArcX, int nArcY) {
		m_oPaint.setStyle(Paint.Style.FILL);
		m_oCanvas.drawRoundRect(new RectF(nX, nY, nX + nWidth, nY + nHeight), nArcX >> 1, nArcY >> 1, m_oPaint);
	}
	public void drawRect(int nX, int nY, int nWidth, int nHeight) {

		m_oPaint.setStyle(Paint.Style.STROKE);
		m_oCanvas.drawRect(nX, nY, nX + nWidth, nY + nHeight, m_oPaint);

	}
	public void fillRect(int nX, int nY, int nWidth, int nHeight) {
		m_oPaint.setStyle(Paint.Style.FILL);
		m_oCanvas.drawRect(nX, nY, nX + nWidth, nY + nHeight, m_oPaint);
	}
	public void drawPolygon(int nX, int nY, int nWidth, int nHeight, int nStartAngle, int nStopAngle) {
		m_oPaint.setStyle(Paint.Style.STROKE);
		// Draws the outline of a pie slice in the box. The sweep is stop minus start degrees, and
		// the centre is joined to both arc ends.
		m_oCanvas.drawArc(new RectF(nX, nY, nX + nWidth, nY + nHeight), nStartAngle, nStopAngle - nStartAngle, true, m_oPaint);
	}
	/**
	 * 填充多边形
	 */
	public void fillPolygon(int nX, int nY, int nWidth, int nHeight, int nStartAngle, int nStopAngle) {
		m_oPaint.setStyle(Paint.Style.FILL);
		m_oCanvas.drawArc(new RectF(nX, nY, nX + nWidth, nY + nHeight), nStartAngle, nStopAngle - nStartAngle, true, m_oPaint);
	}

	/**
	 * 画三角形
	 */
	public void drawTriangle(int nX1, int nY1, int nX2, int nY2, int nX3, int nY3) {
		m_oPaint.setStyle(Paint.Style.STROKE);

		m_oCanvas.drawLine(nX1, nY1, nX2, nY2, m_oPaint);
		m_oCanvas.drawLine(nX2, nY2, nX3, nY3, m_oPaint);
		m_oCanvas.drawLine(nX3, nY3, nX1, nY1, m_oPaint);
	}
	/**
	 * 填充三角形
	 */
	public void fillTriangle(int nX1, int nY1, int nX2, int nY2, int nX3, int nY3) {
		m_oPaint.setStyle(Paint.Style.FILL);

		// A closed Path is used so the triangle's interior can be filled, which separate lines
		// cannot do.
		Path path= new Path();

		path.moveTo(nX1, nY1);
		path.lineTo(nX2, nY2);
		path.lineTo(nX3, nY3);

		path.close();
		m_oCanvas.drawPath(path, m_oPaint);
	}
	public int getTextWidths(String strText, float[] fWidths) {

		return m_oPaint.getTextWidths(strText, fWidths);
	}

	/**
	 * 获取字体高度
	 */
	public int getFontHeight() {

		return m_nFontHeight;
	}
	/**
	 * 高度一半
	 */
	public int getFontHeightHalf() {

		return m_nFontHeightHalf;
	}
	public int getClipX() {

		return m_oClipRect.left;
	}
	public int getClipY() {

		return m_oClipRect.top;
	}
	public int getClipWidth() {

		// abs keeps the width non-negative whatever order the rect's edges are in.
		return Math.abs(m_oClipRect.left - m_oClipRect.right);
	}
	public int getClipHeight() {

		return Math.abs(m_oClipRect.top - m_oClipRect.bottom);
	}
	public int setFontSize(int nFontSize) {
		m_oPaint.setTextSize(nFontSize);
		// The cached heights must be recomputed here, or drawString would keep positioning text by
		// the old size.
		m_oFontMetrics = m_oPaint.getFontMetrics();

		m_nFontHeight = GraphicsTools.getFontHeight(m_oPaint);
		m_nFontHeightHalf = m_nFontHeight >> 1;

		return m_nFontHeight;
	}

}
