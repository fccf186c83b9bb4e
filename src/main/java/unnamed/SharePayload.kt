package unnamed

/** What a share request (jsbridge.vo.Share) carries; nothing in the tree reads its fields. */
class SharePayload
