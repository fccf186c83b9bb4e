/*
 * Node contract exposing parent, index, state and layout info, plus invalidation and
 * reconfiguration.
 */
package unnamed;

public interface ScrollableNode extends NodeBase {
    ScrollableNode getParentNode();

    void invalidateNode();

    int getNodeIndex();

    void refreshNode();

    NodeState getState();

    void applyConfig(NodeConfig config);

    void requestLayout();

    LayoutInfo getLayoutInfo();
}
