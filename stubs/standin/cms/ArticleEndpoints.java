package standin.cms;

/** The stand-in server's article endpoints. */
class ArticleEndpoints {

    static void register(CmsServer server) {
    }
}
