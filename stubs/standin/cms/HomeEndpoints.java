package standin.cms;

/** The stand-in server's home endpoints. */
class HomeEndpoints {

    static void register(CmsServer server) {
    }
}
