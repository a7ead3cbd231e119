/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the states of a third-party alert platform (kept as text in ThirdpartyPlatformVO.state). */
package org.fenlario.zwatch.thirdparty.entity;

public enum ThirdpartyPlatformState {
    Enabled
}
