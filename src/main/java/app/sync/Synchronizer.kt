/*
 * Keeps the app's local state in step with a remote API on a single background thread. `init`
 * prepares the preference handles, loads the stores once, and schedules `runCycle` every 15
 * minutes. Each cycle renews the session when needed, checks that the token still has enough time
 * left, then pushes the pending Telegram flag, pulls the block config, pushes changed metrics and
 * pulls the verse catalog. Renewal tries the renewal token first, then the native-session route
 * and then the older token route, with `applySession` and `applyEmail` persisting the result and
 * wiping per-account data when the account changes. Every request goes through `httpRequest`,
 * which reports transport failures as status -1.
 */
package app.sync

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import android.webkit.CookieManager
import app.analytics.Analytics
import app.block.BlockLog
import app.block.Blocklist
import app.block.BlocklistStore
import app.block.ProtectedApps
import app.block.SiteFilter
import app.catalog.CatalogParser
import app.catalog.SiteCatalog
import onboarding.ConsentStore
import org.json.JSONObject as JsStrings
import org.json.JSONArray as JsonArray
import app.metrics.MetricsStore
import app.net.HttpResult
import schedule.SchedulePrefs
import app.pelnenor.mobile.presenca.WidgetVersiculo
import app.util.AppGlobals
import device.ListUtils
import session.Session
import session.SessionManager
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object Synchronizer {
    // Base da API; a propriedade de sistema "pelnenor.api" aponta para outro servidor (o substituto, nos testes).
    @JvmField
    val apiBase: String = System.getProperty("pelnenor.api", "https://app.example")
    /**
     * A single-thread scheduled executor runs its tasks one at a time, so the periodic cycle and
     * any cycle queued by `scheduleSync` never overlap.
     */
    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(ThreadFactoryImpl())
    // O mesmo executor, pelo nome que as telas usam.
    @JvmField
    val executor: ScheduledExecutorService = scheduler
        /**
         * Envia ao servidor os dias {dia → bloqueios} cujo contador local difere do último
         * valor confirmado; com resposta 200, guarda como remoto o maior valor já enviado.
         */
        fun syncMetrics(token: String?) {
            // The snapshot is built under the `MetricsStore.INSTANCE` lock so counts cannot change
            // mid-iteration, while the network call below runs outside the lock.
            val arr = synchronized(MetricsStore.INSTANCE) {
                val arr = JsonArray()
                for ((dia, pair) in MetricsStore.counts) {
                    // Index 0 is the local count and index 1 the last value the server accepted.
                    // For example, local 7 with remoto 5 sends {dia, bloqueios: 7}.
                    val local = pair[0]
                    val remoto = pair[1]
                    if (local != remoto) {
                        val o = JsStrings()
                        o.put("dia", dia)
                        o.put("bloqueios", local)
                        arr.add(o)
                    }
                }
                arr
            }
            // When every day already matches, no request is made.
            if (arr.length() == 0) return
            val payload = JsStrings().also { it.put("metricas", arr) }.toString()
            val resp = httpRequest("POST", "/api/mobile/metricas", payload, token, null)
            // Any other status, including -1, leaves remoto untouched, so the same days are sent
            // again on the next cycle.
            if (resp.status == 200) {
                // Persiste `remoto = maxOf` (máximo de tudo que já foi enviado)
                synchronized(MetricsStore.INSTANCE) {
                    val n = arr.length()
                    for (i in 0 until n) {
                        val o = arr.obj(i)
                        val d = o.optString("dia")
                        val cur = MetricsStore.counts[d]
                        // If the counter grew while the request was in flight (local 9 after
                        // sending 7), remoto becomes 7 and the day differs again, so 9 goes out
                        // next time. Days that left the map since the snapshot are skipped.
                        if (cur != null) cur[1] = maxOf(cur[1], o.optInt("bloqueios"))
                    }
                    MetricsStore.persist()
                }
            }
        }
    /**
     * Set by `init` to the `Analytics` instance shared with every loader. It stays null before
     * `init`, so the "ultima_sync" stamp is skipped until then.
     */
    @JvmField
    @Volatile
    var store: Analytics? = null

    // Apelido do aparelho: fabricante + modelo, até 60 caracteres
    fun deviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}".trim().take(60)

    /**
     * The application context, refreshed on every `init` call and used by `syncVerses` to repaint
     * widgets.
     */
    @Volatile
    var context: Context? = null


    // Último elapsedRealtime visto pelo ciclo periódico.
    @Volatile
    var lastSeenTime = 0L
    @Volatile
    var initialized = false
    @JvmField
    @Volatile
    var lastRunMillis = 0L
    /**
     * Stamped at the start of `renewSession`, before any request, so it records attempts rather
     * than successes.
     */
    @Volatile
    var lastSyncTime = 0L
    /** Prepara as preferências e, na primeira chamada, carrega os stores e agenda o ciclo. */
    @Synchronized
    fun init(app: Context) {
        // Runs on every call, even after initialization.
        context = app.applicationContext
        // The preference handles are filled only when null, so repeated calls keep the existing
        // instances. This part runs before the `initialized` check, so every call repairs any
        // handle that is still missing.
        if (AppGlobals.pausePrefs == null) {
            AppGlobals.pausePrefs = app.applicationContext.getSharedPreferences("pausa", Context.MODE_PRIVATE)
        }
        if (SchedulePrefs.prefs == null) SchedulePrefs.prefs = app.applicationContext.getSharedPreferences("guarda_noturna", Context.MODE_PRIVATE)
        if (SchedulePrefs.historicoHoras == null) SchedulePrefs.historicoHoras = app.applicationContext.getSharedPreferences("historico_horas", Context.MODE_PRIVATE)
        if (SiteCatalog.intocaveisPrefs == null) SiteCatalog.intocaveisPrefs = app.applicationContext.getSharedPreferences("intocaveis", Context.MODE_PRIVATE)
        // The Telegram flag is reloaded on every call and defaults to true when the key or the
        // prefs are absent.
        ProtectedApps.telegram = SiteCatalog.intocaveisPrefs?.getBoolean("telegram", true) ?: true
        // The @Synchronized annotation lets only one caller pass this check, so the stores are
        // loaded and the cycle is scheduled exactly once.
        if (initialized) return
        initialized = true
        val appCtx = app.applicationContext
        // The same `Analytics` instance backs consent, session, blocklist, metrics and block log,
        // loaded in that order before the first cycle is queued.
        val analytics = Analytics(appCtx)
        store = analytics
        ConsentStore.load(analytics)
        SessionManager.restore(analytics)
        BlocklistStore.load(analytics)
        MetricsStore.load(analytics)
        BlockLog.INSTANCE.load(analytics)
        SiteCatalog.init(app)
        // Ciclo periódico de 15 min; força a renovação quando o sistema segurou o agendamento.
        scheduler.scheduleWithFixedDelay({
            // With a fixed delay, each tick starts 15 minutes after the previous run ends, and
            // only these ticks update `lastSeenTime`.
            runCycle(wasSuspended())
        }, 15, 15, TimeUnit.MINUTES)
        // Primeira volta logo após a inicialização.
        scheduler.execute { runCycle(false) }
    }

    /**
     * true quando passou bem mais tempo que o intervalo do ciclo desde a última volta —
     * sinal de que o aparelho ficou suspenso (tela apagada, Doze).
     */
    private fun wasSuspended(): Boolean {
        // `elapsedRealtime` keeps counting during deep sleep, so a long gap between ticks shows
        // the device was suspended.
        val agora = SystemClock.elapsedRealtime()
        // The threshold is 2·15·60·1000 + 120,000 = 1,920,000 ms (32 min). Ticks 40 minutes apart
        // give 2,400,000 > 1,920,000 → true. On the first call `lastSeenTime` is 0, so the result
        // is false.
        val suspenso = lastSeenTime > 0 && agora - lastSeenTime > 2 * 15 * 60 * 1000L + 120_000L
        lastSeenTime = agora
        return suspenso
    }

    // Renova a sessão; se não conseguir, tenta a sessão nativa e depois a rota antiga de token.
    fun renewSession() {
        // Stamped even when every route below fails.
        lastSyncTime = System.currentTimeMillis()
        // Step one runs only when a non-blank renewal token exists; otherwise control goes
        // straight to the cookie/token routes.
        SessionManager.current?.renewal?.takeIf { !it.isBlank() }?.let { renewal ->
            val renovar = JsStrings()
            renovar.put("renovacao", renewal)
            val resp = httpRequest("POST", "/api/sessao/renovar", renovar.toString(), null, null)
            when {
                // No network ends the whole renewal, skipping the fallback routes too.
                resp.status == -1 -> return // sem rede
                // A 200 that `applySession` rejects falls through to the native route.
                resp.status == 200 -> if (applySession(resp.body, null)) return
                // After revoking, this branch does not return, so the native and old routes are
                // still tried with whatever cookie or token remains.
                resp.status == 401 -> {
                    // Renovação recusada: invalida a sessão local, mantendo e-mail e admin.
                    val atual = SessionManager.current
                    if (atual != null) {
                        // The arguments are, in order: token, email, admin, created-at, renewal,
                        // expires-at. An empty token makes `runCycle`'s `safeNow` false until a
                        // new session is applied.
                        val revogada = Session("", atual.email, atual.admin, 0L, "", 0L)
                        SessionManager.current = revogada
                        val storage = SessionManager.storage
                        if (storage != null) {
                            val obj = JsStrings()
                            obj.put("token", revogada.token)
                            obj.put("email", revogada.email)
                            obj.putBoolean("isAdmin", revogada.admin)
                            obj.putLong("obtidoEm", revogada.createdAtMillis)
                            obj.put("renovacao", revogada.renewal)
                            obj.putLong("expiraEm", revogada.expiresAtMillis)
                            // Written in the same JSON shape `applySession` stores under "sessao",
                            // so restoring sees a session with a blank token.
                            storage.put("sessao", obj.toString())
                        }
                    }
                    val motivo = try {
                        JsStrings(resp.body ?: "{}").optString("motivo", "?")
                    } catch (_: Exception) {
                        "?"
                    }
                }
                // Rate limiting stops every route for this attempt.
                resp.status == 429 -> {
                    Log.w("Sincronizador", "limite de renovação")
                    return
                }
                else -> Log.w("Sincronizador", "renovar: HTTP ${resp.status}")
            }
        }
        // Any exception from the cookie store is treated as having no cookies.
        val cookies: String? = try {
            CookieManager.getInstance().getCookie(apiBase)
        } catch (_: Exception) {
            null
        }
        // Sem cookie nem token antigo não há como pedir uma sessão.
        val token = SessionManager.getToken()
        // The native route is attempted when there are non-blank cookies or a non-null token.
        if (cookies == null || cookies.isBlank()) {
            if (token == null) {
                return
            }
        }
        run {
            val body = JsStrings()
            body.put("cliente", "android")
            body.put("aparelho", deviceName())
            // The token and the cookies are both sent when present.
            val nativa = httpRequest("POST", "/api/sessao/nativa", body.toString(), token, cookies)
            // no caso cookie, o e-mail vem da sessão gravada
            if (nativa.status == 200 && applySession(nativa.body, SessionManager.current?.email)) return
            when (nativa.status) {
                // 404 and -1 fall through silently to the old route.
                404, -1 -> Unit
                // 401 hands control to `SessionManager.refresh` and stops without trying the old
                // route.
                401 -> {
                    SessionManager.refresh()
                    return
                }
                else -> Log.w("Sincronizador", "nativa: HTTP ${nativa.status} — tentando a rota antiga")
            }
        }

        // Rota antiga /api/mobile/token (também por cookie).
        val tokenResp = httpRequest("POST", "/api/mobile/token", "{}", token, cookies)
        // Only a 200 gets past this block; 401, 429 and every other status return.
        when {
            tokenResp.status == 401 -> {
                SessionManager.refresh()
                return
            }
            tokenResp.status == 429 -> {
                Log.w("Sincronizador", "limite de pedidos de token atingido")
                return
            }
            tokenResp.status != 200 -> {
                Log.w("Sincronizador", "pedido de token falhou: HTTP ${tokenResp.status}")
                return
            }
        }
        // A 200 with no body ends renewal silently.
        val data = JsStrings(tokenResp.body ?: return)
        val newToken = data.optString("auth_token", "")
        val email = data.optString("email", "")
        // Both fields are required; a reply missing either leaves the current session as it is.
        if (newToken.isBlank() || email.isBlank()) return

        // `optBoolean` gives false when "is_admin" is missing.
        val isAdmin = try { data.optBoolean("is_admin") } catch (_: Exception) { false }
        val previousEmail = SessionManager.current?.email
        // `applyEmail` runs before login, so a previous account's blocklist and local data are
        // wiped before the new session is stored.
        applyEmail(email)
        SessionManager.login(newToken, email, isAdmin)

        // Trocou de conta neste aparelho: avisa na hora.
        if (previousEmail != null && previousEmail != email.trim().lowercase()) {
            // Compared with the normalized new email, since the stored session email is lowercased
            // by `applySession`.
            Notifier.notifyChange(true)
        }
    }

    /**
     * Ownership is compared on the trimmed, lowercased email. " A@X " and "a@x" are the same
     * owner, and a null previous owner never counts as a switch.
     */
    fun applyEmail(raw: String) {
        // A lista de bloqueio pertence ao e-mail logado; se a conta mudou,
        // os dados da conta anterior são descartados.
        val current = raw.trim().lowercase()
        val previous = BlocklistStore.owner
        val accountSwitched = previous != null && previous != current
        if (accountSwitched) {
            // The list is replaced before saving, so the previous account's rules are never
            // persisted under the new owner.
            BlocklistStore.current = Blocklist()
        }
        // The owner is saved on every call, even without a switch.
        BlocklistStore.owner = current; BlocklistStore.save()
        if (accountSwitched) {
            // On a switch, metrics, the block log, pause and schedule prefs, hour history and
            // notifications are all cleared.
            MetricsStore.clear()
            BlockLog.INSTANCE.clear()
            AppGlobals.pausePrefs?.edit()?.clear()?.apply()
            SchedulePrefs.prefs?.edit()?.clear()?.apply()
            SchedulePrefs.historicoHoras?.edit()?.clear()?.apply()
            Notifier.clearAll()
        }
    }

    // O mesmo que httpRequest, pelo nome que as tarefas usam.
    @JvmStatic
    fun request(method: String, path: String, body: String?, token: String?, cookies: String?): HttpResult =
        httpRequest(method, path, body, token, cookies)

    /**
     * Both timeouts are 10 s. Bodies are UTF-8 JSON, and the returned `HttpResult` carries the
     * status plus the body text, which may be null.
     */
    @JvmStatic
    fun httpRequest(method: String, path: String, body: String?, token: String?, cookies: String?): HttpResult {
        // URL building and `openConnection` sit before the `try`, so their exceptions reach the
        // caller instead of becoming -1. `runCycle`'s catch absorbs them during a cycle.
        val conn = (URL(apiBase + path).openConnection() as HttpURLConnection)
        try {
            conn.requestMethod = method
            conn.connectTimeout = 10_000
            conn.readTimeout = 10_000
            // Não segue redirecionamentos.
            conn.instanceFollowRedirects = false
            // O token vai no cabeçalho Authorization, nunca na URL
            if (token != null) conn.setRequestProperty("Authorization", "Bearer " + token)
            // Blank cookie strings are not sent.
            if (cookies != null && !cookies.isBlank()) conn.setRequestProperty("Cookie", cookies)
            // Apelido do aparelho (fabricante + modelo).
            conn.setRequestProperty("X-TB-Aparelho", deviceName())
            // GET calls pass a null body, so no output stream is opened for them.
            if (body != null) {
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")
                val bytes = body.toByteArray(Charsets.UTF_8)
                conn.outputStream.use { it.write(bytes) }
            }
            // Reading `responseCode` performs the exchange. A 3xx also lands here, because
            // redirects are not followed.
            val code = conn.responseCode
            // Outside 200–299, for example 404, the error stream is read and may be null, which
            // gives a null body.
            val text = if (code !in 200..299) {
                conn.errorStream?.bufferedReader()?.use { it.readText() }
            } else {
                conn.inputStream.bufferedReader().use { it.readText() }
            }
            return HttpResult(code, text)
        } catch (e: Exception) {
            // -1: falha de rede ou de transporte
            Log.w("Sincronizador", method + " " + path + " falhou (" + e.javaClass.simpleName + ")")
            // -1 is the sentinel that `renewSession` treats as "no network".
            return HttpResult(-1, null)
        } finally {
            // The connection is disconnected on both the success and the failure path.
            conn.disconnect()
        }
    }

    /**
     * Renewal runs first so the token check below sees any refreshed session. Each sync step then
     * reuses the single token read here.
     */
    fun runCycle(suspended: Boolean) {
        // Uma volta completa do ciclo; nenhuma exceção escapa para o agendador.
        try {
            // Renova se forçado ou se a sessão já pede renovação
            if (suspended || SessionManager.needsRefresh()) renewSession()

            // Só usa o token enquanto faltar mais que a margem para expirar:
            // 30 s em sessões de menos de 24 h, 10 min nas demais.
            val session = SessionManager.current
            // A null session or blank token means nothing is synced this cycle.
            val safeNow = if (session != null && !session.token.isBlank()) {
                // A 15-minute session (900,000 ms span) gets a 30,000 ms margin, so its token is
                // used until 14.5 minutes in. A 24-hour span is not under 24 h and gets 600,000
                // ms.
                val renewWindow = if (session.expiresAtMillis - session.createdAtMillis < 24L * 60 * 60 * 1000) {
                    30_000L
                } else {
                    600_000L
                }
                SessionManager.now() < session.expiresAtMillis - renewWindow
            } else false
            // `session` is non-null whenever `safeNow` is true.
            val token = if (safeNow) session!!.token else null
            // Without a usable token, the cycle ends here and nothing is retried until the next
            // tick.
            if (token == null) return

            Notifier.notifyChange(false)
            val intocaveis = SiteCatalog.intocaveisPrefs
            // The pending flag is pushed before the config is pulled. Once it clears,
            // `syncBlockConfig` may apply the server's value in the same cycle.
            if (intocaveis?.getBoolean("telegram_pendente", false) ?: false) syncTelegram(token)
            syncBlockConfig(token)
            syncMetrics(token)
            syncVerses(token)
        } catch (e: Exception) {
            Log.w("Sincronizador", "ciclo falhou (" + e.javaClass.simpleName + ")")
        }
    }

    /** Puxa o catálogo de versículos do servidor; só o regrava se a versão mudou. */
    fun syncVerses(token: String?) {
        // Fetches at most once per 12 hours. With `SiteCatalog.prefs` null, the last fetch reads
        // as 0, so a fetch always happens.
        val agora = System.currentTimeMillis()
        if (agora - (SiteCatalog.prefs?.getLong("ultima_busca", 0L) ?: 0L) < 43_200_000L) {
            return // 12h
        }
        val resp = httpRequest("GET", "/api/mobile/versiculos", null, token, null)
        val status = resp.status
        val body = resp.body
        // Any non-200 status or a missing body keeps the stored catalog and stamp, so the next
        // cycle tries again.
        if (status != 200 || body == null) return
        val json = try {
            JsStrings(body)
        } catch (e: Exception) {
            return
        }
        // A missing "versao" gives an empty string.
        val versaoRemota = json.optString("versao", "")
        // Compara com o que já temos: sem mudança só regrava o carimbo da busca
        val local = SiteCatalog.prefs?.getString("catalogo", null)?.let { CatalogParser.parse(it) }
            ?: SiteCatalog.catalogoCache?.let { CatalogParser.parse(it) }
        // When no local catalog parses, `local?.versao` is null, which never equals a String, so
        // the download proceeds.
        if (versaoRemota == local?.versao) {
            SiteCatalog.prefs?.edit()?.putLong("ultima_busca", System.currentTimeMillis())?.apply()
            return
        }
        // Resposta inválida não substitui o catálogo guardado
        if (CatalogParser.parse(body) != null) {
            // Only a catalog that parses is written, together with the stamp. An unparsable body
            // leaves the stamp old, so the next cycle fetches again.
            SiteCatalog.prefs?.edit()
                ?.putString("catalogo", body)
                ?.putLong("ultima_busca", System.currentTimeMillis())
                ?.apply()
        }
        // Versão nova → repinta o widget
        val ctx = context ?: return
        // `Throwable` is caught here, more broadly than `runCycle` does, and handed to
        // `AppGlobals.logError`.
        try {
            val manager = AppWidgetManager.getInstance(ctx)
            val ids = manager.getAppWidgetIds(ComponentName(ctx, WidgetVersiculo::class.java))
            if (ids.isEmpty()) return
            // Every placed widget of that provider gets the same freshly built text.
            for (id in ids) manager.updateAppWidget(id, AppGlobals.widgetText(ctx))
        } catch (t: Throwable) {
            AppGlobals.logError(t)
        }
    }

    @JvmStatic
    fun scheduleSync() { // Agenda uma volta imediata do ciclo no executor.
        // Passing true forces `renewSession` before syncing.
        scheduler.execute { runCycle(true) }
    }

    /** Sincroniza a config de bloqueio a cada ciclo. 401 → sessão revogada/expirada. */
    fun syncBlockConfig(token: String?) {
        val resp = httpRequest("GET", "/api/bloqueio/config", null, token, null)
        val status = resp.status
        val body = resp.body
        // 401 hands the session to `SessionManager.refresh` and leaves the stored blocklist
        // untouched.
        if (status == 401) {
            SessionManager.refresh()
            return
        }
        if (status != 200 || body == null) {
            Log.w("Sincronizador", "GET /api/bloqueio/config -> HTTP " + status)
            return
        }
        // A malformed body throws here and ends the cycle through `runCycle`'s catch, with the
        // previous blocklist kept.
        val json = JsStrings(body)
        val sucesso = try { json.optBoolean("sucesso") } catch (_: Exception) { false }
        // "sucesso" must be true, and "config" must be an object, before anything is replaced.
        if (!sucesso) return
        val cfgObj = json.opt("config")
        if (cfgObj !is JsStrings) return
        val cfg = cfgObj

        // The current list supplies the gambling fields when the server reports "apostas_erro",
        // and the packages when "apostas_pacotes" is absent.
        val atual = BlocklistStore.current
        // Com erro nas apostas, mantém o que já estava valendo
        val apostasErro = try { cfg.optBoolean("apostas_erro") } catch (_: Exception) { false }
        // Reforço só conta se ativo e com prazo
        val reforco = run {
            val r = cfg.opt("reforco")
            if (r is JsStrings && (try { r.optBoolean("ativo") } catch (_: Exception) { false }) && (try { r.optLong("ate_ms") > 0 } catch (_: Exception) { false })) r else null
        }
        // Blank entries are dropped from URLs, keywords and both app lists, but not from processes
        // or focus lists.
        val listaUrls = ListUtils.jsonToList(cfg.optArray("urls_bloqueadas")).filterNot { it.isBlank() }
        val listaKw = ListUtils.jsonToList(cfg.optArray("keywords")).filterNot { it.isBlank() }
        val listaProc = ListUtils.jsonToList(cfg.optArray("processos_bloqueados"))
        // `optBoolean` returns false for a missing key, so true applies only if the call throws.
        val master = try { cfg.optBoolean("master_switch") } catch (_: Exception) { true }
        val urlsBloq = try { cfg.optBoolean("urls_blocking_ativo") } catch (_: Exception) { true }
        val kwBloq = try { cfg.optBoolean("keywords_blocking_ativo") } catch (_: Exception) { true }
        // Blacklist nativa: a da resposta ou, se ausente/vazia, a embutida
        val blacklist = json.optArray("blacklist_nativa")?.let { ListUtils.jsonToList(it) }?.takeIf { it.isNotEmpty() }
            ?: SiteFilter.adultos
        val apostasAtivo = if (apostasErro) atual.apostasAtivo else try { cfg.optBoolean("apostas_ativo") } catch (_: Exception) { false }
        val apostas = if (apostasErro) atual.apostasDominios else ListUtils.jsonToList(cfg.optArray("apostas_dominios"))
        val apostasApps = cfg.optArray("apostas_pacotes")
        // Unlike domains, packages are kept from the current list whenever the array is missing,
        // whatever "apostas_erro" says.
        val pacotes = if (apostasApps != null) ListUtils.jsonToList(apostasApps) else atual.apostasPacotes
        val focoAtivo = try { cfg.optBoolean("foco_ativo") } catch (_: Exception) { false }
        // An explicit JSON null, a missing key and a blank string all give null.
        val focoFim = if (JsStrings.NULL == cfg.opt("foco_ends_at")) {
            null
        } else {
            cfg.optString("foco_ends_at", "").takeIf { !it.isBlank() }
        }
        val focoPausado = try { cfg.optBoolean("foco_pausado") } catch (_: Exception) { false }
        // The same null rules apply to "foco_pausa_ate", with an extra `has` check.
        val focoPausaAte = if (cfg.has("foco_pausa_ate") && JsStrings.NULL != cfg.opt("foco_pausa_ate")) {
            cfg.optString("foco_pausa_ate", "").takeIf { !it.isBlank() }
        } else {
            null
        }
        val focoUrls = ListUtils.jsonToList(cfg.optArray("foco_urls"))
        val focoKw = ListUtils.jsonToList(cfg.optArray("foco_keywords"))
        val appsAndroid = ListUtils.jsonToList(cfg.optArray("apps_android")).filterNot { it.isBlank() }
        val appsAtivo = try { cfg.optBoolean("apps_blocking_ativo") } catch (_: Exception) { true }
        val appLiberado = try { cfg.optBoolean("app_blocking_liberado") } catch (_: Exception) { false }
        val focoApps = ListUtils.jsonToList(cfg.optArray("foco_apps_android")).filterNot { it.isBlank() }
        // `ateReforco` is 0 whenever reinforcement was rejected above.
        val ateReforco = if (reforco != null) (try { reforco.optLong("ate_ms") } catch (_: Exception) { 0L }) else 0L
        // No reinforcement → 0. Intensity 3 → 2. A missing intensity makes `optInt` return 0 → 1.
        val modo = if (reforco == null) 0 else if ((try { reforco.optInt("intensidade") } catch (_: Exception) { 1 }) >= 2) 2 else 1
        val pacotesReforco = ListUtils.jsonToList(reforco?.optArray("apps_android")).filterNot { it.isBlank() }
        // The arguments are positional, so this order must match `Blocklist.create` exactly.
        BlocklistStore.current = Blocklist.create(listaUrls, listaKw, listaProc, master, urlsBloq, kwBloq, blacklist,
            apostasAtivo, apostas, pacotes, focoAtivo, focoFim, focoPausado, focoPausaAte,
            focoUrls, focoKw, appsAndroid, appsAtivo, appLiberado,
            focoApps, ateReforco, modo, pacotesReforco)
        // The new list is saved before the Telegram step, so that step cannot undo it.
        BlocklistStore.save()
        // Telegram controlado pela central: só aplica se não houver alteração local
        // pendente de envio, para não sobrescrevê-la com a config do servidor.
        if (cfg.has("telegram_liberado")) {
            // The server value is applied only while no local change waits in "telegram_pendente",
            // so a user toggle is never overwritten before it is sent.
            val tgServidor = try { cfg.optBoolean("telegram_liberado") } catch (_: Exception) { true }
            val pendente = SiteCatalog.intocaveisPrefs?.getBoolean("telegram_pendente", false) ?: false
            if (!pendente) {
                val tgLocal = SiteCatalog.intocaveisPrefs?.getBoolean("telegram", true) ?: true
                if (tgServidor != tgLocal) {
                    // `commit` writes synchronously before the in-memory flag and `syncTask`
                    // react.
                    SiteCatalog.intocaveisPrefs?.edit()?.putBoolean("telegram", tgServidor)?.commit()
                    ProtectedApps.telegram = tgServidor
                    try {
                        // `syncTask` is optional, and its exceptions are swallowed so the
                        // "ultima_sync" stamp is still written.
                        BlocklistStore.syncTask?.invoke()
                    } catch (_: Exception) {}
                }
            }
        }
        // Stamped only after a config was applied.
        store?.put("ultima_sync", System.currentTimeMillis().toString())
    }

    /** Envia o status "Telegram livre" ao servidor. Até aplicar, fica pendente. */
    fun syncTelegram(token: String?) {
        // Sends the current local flag. Only a 200 clears "telegram_pendente"; any other result
        // leaves it set, so `runCycle` resends each tick.
        val liberado = SiteCatalog.intocaveisPrefs?.getBoolean("telegram", true) ?: true
        val body = JsStrings().also { it.putBoolean("liberado", liberado) }.toString()
        val status = httpRequest("PUT", "/api/bloqueio/telegram", body, token, null).status
        if (status == 200) {
            SiteCatalog.intocaveisPrefs?.edit()?.putBoolean("telegram_pendente", false)?.apply()
        } else {
            Log.w("Sincronizador", "telegram não enviado: HTTP $status (fica pendente)")
        }
    }

    /**
     * Returns true only when a session was stored. Callers use false to fall back to other routes.
     */
    fun applySession(json: String?, fallbackEmail: String?): Boolean {
        // A sessão local só é substituída por uma resposta válida; qualquer divergência
        // (parse, campo faltando) a preserva.
        if (json == null) return false
        val data: JsStrings
        try {
            data = JsStrings(json)
        } catch (e: Exception) {
            return false
        }
        val token = data.optString("acesso", "")
        val renewal = data.optString("renovacao", "")
        var email = data.optString("email", "")
        // The fallback email is used only when the reply's own email is blank.
        if (email.isBlank()) email = fallbackEmail ?: ""
        // The access token and renewal token are checked before email recovery is attempted.
        if (token.isBlank() || renewal.isBlank()) return false
        if (email.isBlank()) {
            // Sem e-mail: tenta o do payload do JWT
            val emailFromJwt = try {
                // Decodes the second dot-separated segment as unpadded URL-safe Base64. A token
                // with no dot throws and yields null.
                val bytes = Base64.decode(token.split(".")[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
                JsStrings(String(bytes, Charsets.UTF_8)).optString("email", "").takeIf { !it.isBlank() }
            } catch (_: Exception) {
                null
            }
            if (emailFromJwt != null) {
                // Re-entry with the email filled in and a null fallback passes the email check, so
                // the recursion is one level deep.
                val j = JsStrings(json)
                j.put("email", emailFromJwt)
                return applySession(j.toString(), null)
            }
            return false
        }
        val previousEmail = SessionManager.current?.email
        // `previousEmail` was read above, before `applyEmail` and the session swap.
        applyEmail(email)
        // When "is_admin" is absent, the previous session's admin flag is kept.
        var isAdmin = SessionManager.current?.admin ?: false
        try {
            isAdmin = data.optBoolean("is_admin", isAdmin)
        } catch (_: Exception) {
        }
        // The default lifetime is 900 s.
        var ttl = 15 * 60
        try {
            ttl = data.optInt("expira_em_s", ttl)
        } catch (_: Exception) {
        }
        val now = SessionManager.now()
        // The lifetime is clamped to 60–86,400 s. "expira_em_s": 30 → 60 s → now + 60,000 ms;
        // 100,000 → 86,400 s, whose 24-hour span gets `runCycle`'s 10-minute margin.
        val exp = now + ttl.coerceIn(60, 24 * 60 * 60) * 1000L
        val normalizedEmail = email.trim().lowercase()
        // The email is stored normalized, matching the owner that `applyEmail` saved.
        SessionManager.current = Session(token, normalizedEmail, isAdmin, now, renewal, exp)
        val storage = SessionManager.storage

        if (storage != null) {
            val obj = JsStrings()
            obj.put("token", token)
            obj.put("email", normalizedEmail)
            obj.putBoolean("isAdmin", isAdmin)
            obj.putLong("obtidoEm", now)
            obj.put("renovacao", renewal)
            obj.putLong("expiraEm", exp)
            storage.put("sessao", obj.toString())
        }
        // Troca de conta: e-mail anterior da sessão local contra o e-mail aceito agora.
        if (previousEmail != null && previousEmail != email.trim().lowercase()) {
            Notifier.notifyChange(true)
        }
        // The caller stops trying other routes once this returns true.
        return true
    }
}

// Nomes curtos das chamadas ao org.json usadas acima.
private fun JsStrings.putBoolean(name: String, value: Boolean): JsStrings = put(name, value)
/**
 * Typed wrappers so Boolean and Long values go through JSONObject's `put` overloads.
 */
private fun JsStrings.putLong(name: String, value: Long): JsStrings = put(name, value)
/**
 * Null when the key is missing or not an array.
 */
private fun JsStrings.optArray(name: String): JsonArray? = optJSONArray(name)
/**
 * `put` on JSONArray appends at the end.
 */
private fun JsonArray.add(o: Any?): JsonArray = put(o)
/**
 * Throws when the element is not an object. In `syncMetrics`, the array holds only objects built
 * there.
 */
private fun JsonArray.obj(i: Int): JsStrings = getJSONObject(i)
