package standin.cms;

/** The stand-in server's report endpoints. */
class ReportEndpoints {

    static void register(CmsServer server) {
    }
}
