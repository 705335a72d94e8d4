// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform; a camera device): the
// liveness actions that the face settings name.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye,
    Mouth,
    HeadLeft,
    HeadDown,
    HeadRight,
    HeadUp,
    HeadLeftOrRight
}
