package app.ui.components;

import binding.MainBinding;

/**
 * As views de activity_main, guardadas pela MainActivity: topLeftCorner e bottomRightCorner = raiz (LinearLayout),
 * topLeftSize = barraInferior (BottomNavigationView), topRightSize = barraInferiorBorda, bottomRightSize = barraTopo
 * (MaterialToolbar), bottomLeftSize = barraTopoBorda, topRightCorner = conteudo (aviso de erro), topEdge =
 * conteudoTexto, rightEdge = protecaoCaiuCta (botão de tentar de novo), bottomLeftCorner = painel (carregando),
 * bottomEdge = webContainer, leftEdge = webview.
 */
public final class ShapeAppearanceHolder extends MainBinding {
  public Object topLeftCorner;
  public Object topRightCorner;
  public Object bottomLeftCorner;
  public Object bottomRightCorner;
  public Object topLeftSize;
  public Object topRightSize;
  public Object bottomLeftSize;
  public Object bottomRightSize;
  public Object topEdge;
  public Object rightEdge;
  public Object bottomEdge;
  public Object leftEdge;

  // Leaves every field unset.
  public ShapeAppearanceHolder(int marker) {}
}
