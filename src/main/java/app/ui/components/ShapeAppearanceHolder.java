package app.ui.components;

import u1.i;
import u1.j_2;

public final class ShapeAppearanceHolder {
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

  public ShapeAppearanceHolder() {
    this.topLeftCorner = new i();
    this.topRightCorner = new i();
    this.bottomLeftCorner = new i();
    this.bottomRightCorner = new i();
    this.topLeftSize = new u1.a_2(0.0f);
    this.topRightSize = new u1.a_2(0.0f);
    this.bottomLeftSize = new u1.a_2(0.0f);
    this.bottomRightSize = new u1.a_2(0.0f);
    this.topEdge = new u1.e_2(0);
    this.rightEdge = new u1.e_2(0);
    this.bottomEdge = new u1.e_2(0);
    this.leftEdge = new u1.e_2(0);
  }

  public static void checkTreatmentType(o1.i cornerTreatment) {
    if (cornerTreatment instanceof i) {
      ((i) cornerTreatment).getClass();
      return;
    }
    if (cornerTreatment instanceof u1.d) {
      ((u1.d) cornerTreatment).getClass();
    }
  }

  public j_2 buildModel() {
    var model = new j_2(0);
    model.a = (o1.i) this.topLeftCorner;
    model.b = (o1.i) this.topRightCorner;
    model.c = (o1.i) this.bottomLeftCorner;
    model.d = (o1.i) this.bottomRightCorner;
    model.e = (u1.c_2) this.topLeftSize;
    model.f = (u1.c_2) this.topRightSize;
    model.g = (u1.c_2) this.bottomLeftSize;
    model.h = (u1.c_2) this.bottomRightSize;
    model.i = (u1.e_2) this.topEdge;
    model.j = (u1.e_2) this.rightEdge;
    model.k = (u1.e_2) this.bottomEdge;
    model.l = (u1.e_2) this.leftEdge;
    return model;
  }

  // Leaves every field unset.
  public ShapeAppearanceHolder(int marker) {}
}
