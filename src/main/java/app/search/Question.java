/*
 * Immutable value holder of an id, a name and three integer fields, with equality, hashing and a
 * Portuguese-labelled toString over all five fields.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

public final class Question {
    public final int id;
    public final String name;
    public final int type;
    public final int category;
    public final int endOfQuestion;

    public Question(int id, int type, int category, int endOfQuestion, String name) {
        // A null name is rejected here, which hashCode relies on since it calls name.hashCode()
        // unguarded.
        Intrinsics.checkNotNullParameter(name, "nome");
        this.id = id;
        this.name = name;
        this.type = type;
        this.category = category;
        this.endOfQuestion = endOfQuestion;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Question)) {
            return false;
        }
        Question question = (Question) obj;
        return this.id == question.id && Intrinsics.areEqual(this.name, question.name) && this.type == question.type && this.category == question.category && this.endOfQuestion == question.endOfQuestion;
    }

    public final int hashCode() {
        // Standard 31-multiplier fold in field order id, name, type, category, endOfQuestion, over
        // the same fields equals compares.
        return ((((((((Integer.hashCode(this.id) * 31) + this.name.hashCode()) * 31) + Integer.hashCode(this.type)) * 31) + Integer.hashCode(this.category)) * 31) + Integer.hashCode(this.endOfQuestion));
    }

    public final String toString() {
        // Labels differ from the field names: type prints as tipo, category as classe and
        // endOfQuestion as fimPergunta.
        return "Pergunta(id=" + this.id + ", nome=" + this.name + ", tipo=" + this.type + ", classe=" + this.category + ", fimPergunta=" + this.endOfQuestion + ")";
    }
}
