/*
 * Scene node that holds an ordered list of child nodes and recurses into them. updateTransform
 * composes this node before its children, so each child combines with a current parent matrix.
 * render skips the whole subtree when this group is disabled. addChild and removeChild keep each
 * child's parent link in step with the list.
 */
package org.ixberix.m3g;

import java.util.ArrayList;
import java.util.List;

public class Group extends Node2 {
	private List<Node2> children = new ArrayList<Node2>();
	
	public Group(){
	}

	public Node2 getChild(int index) {
		return children.get(index);
	}
	
	@Override
	public void updateTransform() {
		super.updateTransform();
		for(int i=0; i<children.size(); i++){
			children.get(i).updateTransform();
		}
	}

	@Override
	public void render(Renderer renderer) {
		if(isRenderingEnabled()){
			for(int i=0; i<children.size(); i++){
				children.get(i).render(renderer);
			}
		}
	}

	public void addChild(Node2 child) {
		children.add(child);
		child.setParent(this);

	}

	public int getChildCount() {
		return children.size();
	}

	public void removeChild(Node2 node) {
		// Drops the first equal entry; the parent link is cleared even if the node was not a
		// child.
		children.remove(node);
		node.setParent((Node2)null);
	}
	
	public void removeAll(){
		// Children are dropped without clearing their parent links.
		children.clear();
	}

}
