/*
 * Stands in for a camera by wrapping another CameraHandle. State comes from the wrapped camera,
 * while info and control come from wrappers built around its own l() and i() results. The single
 * use-case methods c, j, m and o call LogUtil2.assertMainThread and then forward to d's method of
 * the same name. Both methods that take a list of use cases are refused.
 */
package unnamed;

import java.util.ArrayList;

public final class VirtualCamera implements CameraHandle {
    public final CameraHandle a;
    public final UseCaseStateListener d;
    public final ChildCameraInfo b;
    public final ChildCameraControl c;

    /**
     * options is never stored. The info and control wrappers are built once here, so l() and i()
     * keep returning those same objects.
     */
    public VirtualCamera(CameraHandle camera, UseCaseStateListener controller, kg2 options) {
        this.a = camera;
        this.d = controller;
        this.b = new ChildCameraInfo(camera.l());
        this.c = new ChildCameraControl(camera.i());
    }

    @Override
    public final void c(CameraUseCase useCase) {
        LogUtil2.assertMainThread();
        d.c(useCase);
    }

    @Override
    public final void d(ArrayList useCases) {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

    @Override
    public final void f(ArrayList useCases) {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

    @Override
    public final boolean g() {
        return false;
    }

    @Override
    public final CameraControlHandle i() {
        return c;
    }

    @Override
    public final void j(CameraUseCase useCase) {
        LogUtil2.assertMainThread();
        d.j(useCase);
    }

    @Override
    public final StateObservable k() {
        return a.k();
    }

    @Override
    public final CameraInfoHandle l() {
        return b;
    }

    @Override
    public final void m(CameraUseCase useCase) {
        LogUtil2.assertMainThread();
        d.m(useCase);
    }

    @Override
    public final void o(CameraUseCase useCase) {
        LogUtil2.assertMainThread();
        d.o(useCase);
    }
}
