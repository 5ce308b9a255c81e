package binding;

/**
 * As views de activity_main que os ajudantes da MainActivity usam (a binding é um
 * {@link app.ui.components.ShapeAppearanceHolder}): webView = webview, loadingLayout = painel (carregando),
 * errorLayout = conteudo (aviso de erro).
 */
public class MainBinding {
    public Object webView;
    public Object loadingLayout;
    public Object errorLayout;
}
