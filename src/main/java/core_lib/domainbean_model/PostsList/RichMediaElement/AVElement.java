package core_lib.domainbean_model.PostsList.RichMediaElement;

import java.io.Serializable;

/**
 * 服务器上的一段音频或视频. RichMediaElement 的 audio 和 video 共用此类.
 */
public class AVElement implements Serializable {
}
