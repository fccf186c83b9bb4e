/*
 * Runs one of three layout steps on the stored kj1 when invoke is called, chosen by kind, and
 * returns l53.a. Kind 0 saves each child's i into h_2 and sets it to Integer.MAX_VALUE, calls
 * j0().b() on the lookahead, then calls b0(true) on children whose i stayed at MAX_VALUE. Kind 1
 * places the outer lookahead in a placement scope found from the wrapping node or owner. Any other
 * kind passes target.x to the outer lookahead's d.
 */
package unnamed;

public final class NodeLayoutAction extends bb1 implements gt0 {
    public final int kind;
    public final kj1 layoutNode;

    public NodeLayoutAction(kj1 layoutNode, int kind) {
        super(0);
        this.kind = kind;
        this.layoutNode = layoutNode;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        l53 unit = l53.a;
        kj1 target = this.layoutNode;
        switch (kind) {
            case 0: {
                yb1 layoutDelegate = target.f;
                // h is cleared before the pass; saving i into h_2 and setting MAX_VALUE lets the
                // later loop see which children j0().b() assigned again, and InLayoutBlock is
                // reset to NotUsed.
                layoutDelegate.h = 0;
                vb1 node = layoutDelegate.a;
                ur1 children = node.w();
                Object[] childItems = children.a;
                int childCount = children.c;
                for (int index = 0; index < childCount; index++) {
                    kj1 child = ((vb1) childItems[index]).E.q;
                    child.getClass();
                    child.h_2 = child.i;
                    child.i = Integer.MAX_VALUE;
                    if (child.j == tb1.InLayoutBlock) {
                        child.j = tb1.NotUsed;
                    }
                }
                vb1 layoutNodeOwner = layoutDelegate.a;
                ur1 children2 = layoutNodeOwner.w();
                Object[] childItems2 = children2.a;
                int childCount2 = children2.c;
                // Only null checks on each child and its q, as in the last loop.
                for (int index = 0; index < childCount2; index++) {
                    kj1 child = ((vb1) childItems2[index]).E.q;
                    child.getClass();
                    child.q.getClass();
                }
                ej1 lookahead = target.u().Q;
                // When target.u().Q exists, its j flag is copied onto each child's non-null z0()
                // lookahead, and after b() those get j = false, so the flag holds only during the
                // call.
                if (lookahead != null) {
                    boolean placingFlag = lookahead.j;
                    rr1 nodes = (rr1) layoutNodeOwner.l();
                    int nodeCount = nodes.a.c;
                    for (int index = 0; index < nodeCount; index++) {
                        ej1 childLookahead = ((vb1) nodes.get(index)).D.d.z0();
                        if (childLookahead != null) {
                            childLookahead.j = placingFlag;
                        }
                    }
                }
                gj1 innerLookahead = target.u().Q;
                // Unlike the guarded loops, this throws NullPointerException when target.u().Q is
                // null.
                innerLookahead.getClass();
                innerLookahead.j0().b();
                if (target.u().Q != null) {
                    rr1 nodes = (rr1) layoutNodeOwner.l();
                    int nodeCount = nodes.a.c;
                    for (int index = 0; index < nodeCount; index++) {
                        ej1 childLookahead = ((vb1) nodes.get(index)).D.d.z0();
                        if (childLookahead != null) {
                            childLookahead.j = false;
                        }
                    }
                }
                ur1 children3 = layoutNodeOwner.w();
                Object[] childItems3 = children3.a;
                int childCount3 = children3.c;
                for (int index = 0; index < childCount3; index++) {
                    kj1 child = ((vb1) childItems3[index]).E.q;
                    child.getClass();
                    int previous = child.h_2;
                    int current = child.i;
                    // A child whose i changed to MAX_VALUE was not assigned during b(); e.g. h_2 =
                    // 3 with i at MAX_VALUE calls b0(true), while both at MAX_VALUE is skipped.
                    if (previous != current && current == Integer.MAX_VALUE) {
                        child.b0(true);
                    }
                }
                ur1 children4 = layoutNodeOwner.w();
                Object[] childItems4 = children4.a;
                int childCount4 = children4.c;
                for (int index = 0; index < childCount4; index++) {
                    kj1 child = ((vb1) childItems4[index]).E.q;
                    child.getClass();
                    wb1 childDelegate = child.q;
                    childDelegate.getClass();
                }
                break;
            }
            case 1: {
                yb1 layoutDelegate = target.f;
                y52 placementScope = null;
                // Without gk1.z and with c clear, the scope comes from the wrapping node p's
                // lookahead k; otherwise from p's own k; if neither yields one, if3.M's owner
                // supplies it.
                if (!gk1.z(layoutDelegate.a) && !layoutDelegate.c) {
                    bw1 wrappedBy = layoutDelegate.a().p;
                    if (wrappedBy != null) {
                        ej1 wrappedLookahead = wrappedBy.z0();
                        if (wrappedLookahead != null) {
                            placementScope = wrappedLookahead.k;
                        }
                    }
                } else {
                    ej1 wrappedBy = layoutDelegate.a().p;
                    if (wrappedBy != null) {
                        placementScope = wrappedBy.k;
                    }
                }
                if (placementScope == null) {
                    placementScope = if3.M(layoutDelegate.a).getPlacementScope();
                }
                gj1 outerLookahead = layoutDelegate.a().z0();
                outerLookahead.getClass();
                // Places the outer lookahead at target.n; z0() must be non-null here.
                y52.j(placementScope, outerLookahead, target.n);
                break;
            }
            // Every kind other than 0 and 1 ends here.
            default: {
                qm1 outerLookahead = target.f.a().z0();
                outerLookahead.getClass();
                outerLookahead.d(target.x);
                break;
            }
        }
        return unit;
    }
}
