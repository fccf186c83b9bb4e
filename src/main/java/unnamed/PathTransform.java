package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

// 定义一个抽象类PathTransform，表示路径变换
public abstract class PathTransform {
    // 用于表示路径变换矩阵
    public final Matrix matrix = new Matrix();

    // 抽象方法，用于对路径进行变换
    public abstract void transformPath(Matrix transformedMatrix, Path transformedPath);
}
