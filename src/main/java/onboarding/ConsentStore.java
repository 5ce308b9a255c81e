package onboarding;

import json.JsonObject;


import session.TimeSource;

import app.analytics.Analytics;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Leitura do registro de consentimento.
 */
public final class ConsentStore {

    public static volatile Analytics prefs;
    public static volatile Integer consentVersion;
    public static volatile Long consentTime;
    public static volatile Long deferredTime;
    public static volatile TimeSource clock;

    static {
        CollectionsKt.listOf(new String[]{
                "aviso_titulo", "aviso_intro", "aviso_le_titulo", "aviso_le",
                "aviso_para_titulo", "aviso_para", "aviso_envia_titulo",
                "aviso_envia", "aviso_nao_titulo", "aviso_nao", "aviso_controle",
                "aviso_politica", "aviso_aceitar", "accessibility_service_description"
        });
        clock = new TimeSource(2);
    }

    public static void load(Analytics value) {
        TimeSource providerd = new TimeSource(3);
        prefs = value;
        clock = providerd;
        consentVersion = null;
        consentTime = null;

        try {
            String v = value.get("consentimento");
            if (v != null) {
                JsonObject obj = new JsonObject(v);
                consentVersion = obj.getInt("versao");
                consentTime = obj.getLong("em");
            }
        } catch (Exception e) {
            consentVersion = null;
            consentTime = null;
        }

        String str = value.get("consentimento_adiado");
        deferredTime = str != null ? StringsKt.toLongOrNull(str) : null;
    }

    public static boolean isConsentGiven() {
        return isAccepted();
    }

    public static boolean isConsentGranted() {
        return isAccepted();
    }

    public static boolean isAccepted() {
        Integer p = consentVersion;
        return p != null && p.intValue() == 3;
    }

    public static boolean hasConsent() {
        return isAccepted();
    }

    public static boolean isGranted() {
        return isAccepted();
    }
}
