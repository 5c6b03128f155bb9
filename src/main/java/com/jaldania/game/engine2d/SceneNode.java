/*
 * Forms a tree of 2D nodes that draw line-strip vertex sets and an optional square handle through
 * a Renderer. updateWorld composes each node's local transform onto its parent's matrix, caches
 * transformed copies of the vertices and handle centre, and recurses into children; draw can run
 * that pass first and then renders the cached results. All nodes share one scratch matrix.
 */
package com.jaldania.game.engine2d;

import adapter.Renderer;

import java.util.Vector;

public class SceneNode {
	protected boolean visible = true;

	private SceneNode parent;
	private int x;
	private int y;
	private int rotation; // angle passed to Matrix3.rotate, or 0
	private int scaleX = 0x00010000;
	private int scaleY = 0x00010000;

    /**
     * Holds only the node's own transform (position, rotation, scale, then localTransform),
     * rebuilt by updateLocal whenever dirty is false.
     */
    protected final Matrix3 worldTransform = new Matrix3();
    protected Matrix3 localTransform; // optional
    /**
     * Created with the first child; keeps a copy of this node's combined matrix for the children,
     * because sharedMatrix is overwritten as soon as the first child runs updateWorld.
     */
    protected Matrix3 childTransform = null; 

	protected boolean dirty = false; // true once worldTransform is up to date

	private Vector children; // null until the first child is added

	private short size;
	private short[] center; // transformed handle position
	private short[][] vertices;
	private short[][] transformed; // buffer for transformed vertices
	private int[] colors;
	private int color = 0x00ff0000;
	private static SceneNode[] pool = new SceneNode[10];
	/**
	 * Scratch space for transforming one point set, so no set may hold more than 600 shorts (300
	 * points).
	 */
	short[] tempBuffer = new short[600];
	protected static Matrix3 sharedMatrix = new Matrix3();

	public SceneNode() {
	}
	
	private void drawVertices(Renderer renderer)
	{
		short[][] pointSets = transformed;
		int[] colors = this.colors;
		
		for (int s = 0, len = pointSets.length; s < len; s++) {
			if (colors!=null) {
				renderer.setColor(colors[s]);
			}
			short[] points = pointSets[s];
			// Each set is an open polyline of x,y pairs: m points give m-1 segments, and a set
			// with fewer than two points draws nothing.
			int m = points.length >> 1;
			for (int i=0, j=0; i<m-1; i++, j+=2)
			{
				renderer.drawLine(points[j], points[j+1], points[j+2], points[j+3]);
			}
		}
	}
	
	private void drawHandle(Renderer renderer) {
		short[] cpos = center;
		renderer.drawRect(cpos[0]-(size>>1),cpos[1]-(size>>1), size, size);
	}
	
	private final void transformVertices(Matrix3 matrix)
	{
		short[][] pointSets = vertices;
		short[] tempBuffer = this.tempBuffer;
		short[][] transformed = this.transformed;

		for (int s = 0, len = pointSets.length; s < len; s++) {
			short[] points = pointSets[s];
			int m = points.length >> 1;
			// Copying first keeps vertices in local coordinates for every later update;
			// transformed[s] must match the set's length, as setVertexData arranges.
			System.arraycopy(points, 0, tempBuffer, 0, points.length);
			matrix.transformVertices(tempBuffer, m);
			for (int i=0; i<points.length; i++)
				transformed[s][i] = tempBuffer[i];
		}
	}
	
	private final void transformCenter(Matrix3 matrix) {
		short[] tempBuffer = this.tempBuffer;
		short[] cpos = center;
		// Transforming the point (0, 0) yields the node's origin in world coordinates, which the
		// handle is drawn around.
		tempBuffer[0] = 0;
		tempBuffer[1] = 0;
		matrix.transformVertices(tempBuffer, 1);
		cpos[0] = tempBuffer[0];
		cpos[1] = tempBuffer[1];
	}
	
	public final int getX()
	{
		return x;
	}

	public final void setColor(int c)
	{
		this.color = c;
	}

	public final void setPosition(int x, int y)
	
	{
		// only invalidate the cached transform if the position has changed:
		if ((this.x != x) || (this.y != y)) {
	        this.x = x;
	        this.y = y;
	        dirty = false;
		}
	}
	
	public final void draw(Renderer renderer, Matrix3 parentMatrix) {

		if (visible && ((vertices != null || children != null) || size>0))
		{
			// With a null matrix nothing is recomputed and the buffers left by the last
			// updateWorld are drawn.
			if (parentMatrix!=null)
				updateWorld(parentMatrix);
			
			if (vertices!=null) {
				renderer.setColor(color);

				drawVertices(renderer);
			}
		
			if (size > 0) {
				renderer.setColor(color);
				drawHandle(renderer);
			}
	        
	        if (children != null)
	        {
	        	// Children get null because updateWorld has already recursed into them.
	        	for (int i=0, len=children.size(); i<len; i++)
	        	{
	        		((SceneNode)children.elementAt(i)).draw(renderer, null);
	        	}
	        }
		}
	}
	
	public final void addChild(SceneNode child)
	{
		// Detaching from the old parent first keeps a node in at most one child list; adding a
		// node again to the same parent removes it and appends it at the end.
		SceneNode p = child.getParent();
		if (p!=null)
			p.removeChild(child);
		
		if (children==null) {
			children = new Vector();
			childTransform = new Matrix3();
		}
		
		children.addElement(child);
		child.parent = this;
	}
	
	public final void updateWorld(Matrix3 parentMatrix) {

		if (!visible) return;

		if (vertices != null || children != null || size>0)
		{
			// shared scratch matrix holding this node's world transform
			Matrix3 b = sharedMatrix;
			// b becomes parent × local; with no parent matrix a node uses its local transform
			// alone.
			if (parentMatrix!=null) {
				b.set(parentMatrix);
				this.concatenateTo(b);
			} else
				this.copyWorldTo(b);
			
			if (vertices!=null)
				transformVertices(b);
			
			if (size>0)
				transformCenter(b);
			
	        if (children != null)
	        {
	        	// transform for each child:
	        	childTransform.set(b);
	        	
	        	for (int i=0; i<children.size(); i++)
	        	{
					SceneNode element = (SceneNode) children.elementAt(i);

	        		element.updateWorld(childTransform);
	        	}
	        }
		}
	}

	public final void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public final void setVertexData(short[][] vertexData, int[] colors)
	{
		this.vertices = vertexData;
		this.colors = colors;
		
		if (vertexData!=null) {
			transformed = new short[vertexData.length][];

			/* one buffer per point set, sized like the source: */
			for (int i=0; i<vertexData.length; i++) {
				transformed[i] = new short[vertices[i].length];
			}		
		}
	}

	public final int getY() {
		return y;
	}

	public void setSize(int size) {
		this.size = (short) size;
		center = new short[2];
	}
	
	public final void removeChild(SceneNode child) {
		if (children!=null)
			children.removeElement(child);
	}
	
	public final void copyWorldTo(Matrix3 target) {
        updateLocal();
        target.set(worldTransform);
	}

    protected final void updateLocal() {
    	
        if (!dirty) {
            Matrix3 localTransform = worldTransform;
            localTransform.setIdentity();

            // The calls post-multiply, so the result is T·R·S·localTransform: a vertex is first
            // mapped by localTransform, then scaled, rotated and finally moved by (x, y), which
            // act as Q16 offsets.
            if (x != 0 || y != 0) localTransform.translate(x, y);
            if (rotation != 0) localTransform.rotate(rotation);
            if (scaleX != 0x00010000 || scaleY != 0x00010000) localTransform.scale(scaleX, scaleY);

            if (this.localTransform != null) {
            	localTransform.multiply(this.localTransform);
            }
            
            dirty = true;
        }
    }

	public final void concatenateTo(Matrix3 target) {
        updateLocal();
        target.multiply(worldTransform);
	}
	
	public final SceneNode getParent() {
		return parent;
	}
}
