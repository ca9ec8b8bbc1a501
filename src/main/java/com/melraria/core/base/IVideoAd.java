/*
 * Extends IComponent with video-ad calls keyed by placement id: create, reload with a user id and
 * extra data, and show for a scene id.
 */
package com.melraria.core.base;

/**
 * <pre>
 *     desc   : 视频广告
 * </pre>
 */
public interface IVideoAd extends IComponent {

    void create(final String placementId);

    void reload(final String placementId, final String userId, final String extra);

    void show(final String placementId, final String sceneId);

}
