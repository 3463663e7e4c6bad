package standin.cms;

/** The stand-in server's comment endpoints. */
class CommentEndpoints {

    static void register(CmsServer server) {
    }
}
