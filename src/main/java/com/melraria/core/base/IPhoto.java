package com.melraria.core.base;

/**
 * <pre>
 *     desc   : 拍照与相册
 * </pre>
 */
public interface IPhoto extends IComponent {

    void takePhoto(int cameraId, String fileName);

    void downPhoto(String pathName);

}
