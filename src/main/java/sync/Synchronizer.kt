/*
 * Keeps the device's blocking configuration, block metrics and verse catalog in step with a remote
 * server, with all scheduled work running on one single-threaded executor. initialize loads
 * persisted state from Storage once and schedules DeferredTask work. runSyncCycle refreshes the
 * session token when a refresh is forced, there is no session, or the token is old. It then, only
 * if a usable token remains, updates the Enforcer and calls syncConfig, sendMetrics and syncVerses
 * in that order. Every request goes through httpRequest, and a 401 from the token or config
 * endpoint blanks the stored token but keeps the email and admin flag.
 */
package sync

import access.AccessUtils
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.webkit.CookieManager
import app.pelnenor.mobile.presenca.WidgetVersiculo
import app.blocker.BlockRegistry
import app.blocker.Blocklist
import app.blocker.BlocklistStore
import app.blocker.UrlFilter
import catalog.Catalog
import onboarding.ConsentStore
import metrics.SyncCounters
import app.night.NightGuardPrefs
import org.json.JSONArray
import org.json.JSONObject
import app.session.Session
import app.session.SessionManager
import storage.AppPreferences
import storage.Storage
import app.update.DeferredTask
import util.ListUtils
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object Synchronizer {

    /**
     * Tasks queued here, both the scheduled DeferredTask(4) and those from initialize and
     * submitTask, run one after another on a single thread and never overlap each other.
     */
    val executor: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor(SyncThreadFactory())

    /**
     * Guards the one-time part of initialize; it is written only inside the synchronized method.
     */
    @Volatile
    var initialized = false

    @Volatile
    var storage: Storage? = null

    @Volatile
    var appContext: Context? = null

    @Volatile
    var lastCheckTime = 0L

    /**
     * Set at the start of every refreshToken call, before any early return, so it records attempts
     * rather than successful refreshes.
     */
    @Volatile
    var lastTokenRequest = 0L

    @Volatile
    var lastSyncTime = 0L

    /**
     * Synchronized so that two concurrent first calls cannot both pass the initialized check and
     * load Storage twice.
     */
    @Synchronized
    fun initialize(context: Context) {
        // The application context, rather than the caller's context, is kept because syncVerses
        // later uses it to update widgets long after this call returns.
        this.appContext = context.applicationContext
        // These three preference registrations sit before the initialized check, so any later call
        // still fills in one that is null.
        if (AppPreferences.getPausaPrefs() == null) {
            AppPreferences.setPausaPrefs(context.applicationContext.getSharedPreferences("pausa", 0))
        }
        if (NightGuardPrefs.getPrefs() == null) {
            NightGuardPrefs.setPrefs(context.applicationContext.getSharedPreferences("guarda_noturna", 0))
        }
        if (NightGuardPrefs.getStatsPrefs() == null) {
            NightGuardPrefs.setStatsPrefs(context.applicationContext.getSharedPreferences("historico_horas", 0))
        }
        if (!this.initialized) {
            this.initialized = true
            // Storage must exist before the loaders below, since each of them reads its state from
            // it.
            val edStorage = Storage(context.applicationContext)
            this.storage = edStorage
            ConsentStore.load(edStorage)
            SessionManager.restore(edStorage)
            BlocklistStore.load(edStorage)
            SyncCounters.load(edStorage)
            BlockRegistry.getInstance().load(edStorage)
            AccessUtils.setup(context)
            val scheduler = executor
            // Fixed delay: the first DeferredTask(4) runs 15 minutes after setup, and each later
            // run starts 15 minutes after the previous one finishes.
            scheduler.scheduleWithFixedDelay(
                DeferredTask(4),
                15,
                15,
                TimeUnit.MINUTES
            )
            // Queued at once, so it runs ahead of the first scheduled task on the same thread.
            scheduler.execute(DeferredTask(5))
        }
    }

    fun submitTask() {
        this.executor.execute(DeferredTask(2))
    }

    fun runSyncCycle(force: Boolean) {
        try {
            val session = SessionManager.getSession()
            // 72,000,000 ms is 20 hours on the SessionManager clock. Example: a token obtained 21
            // hours ago gets refreshed, one obtained 19 hours ago does not unless force is true.
            if (force || session == null || SessionManager.getClock().invoke() - session.getObtainedAt() >= 72000000) {
                refreshToken()
            }
            var token: String? = null
            // The session is read again because refreshToken may have replaced it or blanked its
            // token.
            val sessao2 = SessionManager.getSession()
            // 85,800,000 ms is 23 h 50 min. A blank token (as after a 401) or an older one leaves
            // token null and skips every step below. A refresh refused with 429 at 22 hours still
            // lets the old token be used.
            if (sessao2 != null && !sessao2.getToken().isBlank() && SessionManager.getClock().invoke() - sessao2.getObtainedAt() < 85800000) {
                token = sessao2.getToken()
            }
            if (token != null) {
                Enforcer.getInstance().update(false)
                syncConfig(token)
                sendMetrics(token)
                syncVerses(token)
            }
        } catch (e: Exception) {
            Log.w("Sincronizador", "ciclo falhou (" + e.javaClass.simpleName + ")")
        }
    }

    fun switchUser(email: String) {
        // Trimmed and lowercased; refreshToken applies the same normalization when comparing
        // emails.
        val trim = email.trim().toString().lowercase()
        // A first owner (null before) is not a change, so data already on the device is kept.
        // Example: null to "a@x" keeps everything, while "a@x" to "b@x" wipes it.
        val changed = BlocklistStore.getOwner() != null && BlocklistStore.getOwner() != trim
        if (changed) {
            // The empty blocklist is set before the owner, so the save below persists an empty
            // list under the new owner.
            BlocklistStore.setBlocklist(Blocklist())
        }
        BlocklistStore.setOwner(trim)
        BlocklistStore.save()
        if (changed) {
            SyncCounters.reset()
            BlockRegistry.getInstance().clear()
            val pausaPrefs = AppPreferences.getPausaPrefs()
            if (pausaPrefs != null) {
                pausaPrefs.edit()?.clear()?.apply()
            }
            val nightPrefs = NightGuardPrefs.getPrefs()
            if (nightPrefs != null) {
                nightPrefs.edit()?.clear()?.apply()
            }
            val statsPrefs = NightGuardPrefs.getStatsPrefs()
            if (statsPrefs != null) {
                statsPrefs.edit()?.clear()?.apply()
            }
            Enforcer.getInstance().reset()
        }
    }

    /**
     * For each day, value[0] is the current block count and value[1] the count last accepted by
     * the server. Only days where the two differ are sent, and the lock is held while reading but
     * not during the request.
     */
    fun sendMetrics(token: String?) {
        val jsonArray = JSONArray()
        synchronized(SyncCounters) {
            val allEntries = SyncCounters.getDailyCounts().entries
            for (mapEntry in allEntries) {
                val value = mapEntry.value
                if (value[0] != value[1]) {
                    val jsonObject = JSONObject()
                    jsonObject.put("dia", mapEntry.key)
                    jsonObject.put("bloqueios", value[0])
                    jsonArray.put(jsonObject)
                }
            }
        }
        if (jsonArray.length() == 0) {
            return
        }
        val payload = JSONObject()
        payload.put("metricas", jsonArray)
        // Only a 200 marks days as sent; any other code, including -1, leaves them to be sent on
        // the next cycle.
        if (httpRequest(
                "POST",
                "/api/mobile/metricas",
                payload.toString(),
                token,
                null
            ).first == 200
        ) {
            synchronized(SyncCounters) {
                for (i in 0 until jsonArray.length()) {
                    val item = jsonArray.getJSONObject(i)
                    val counts = SyncCounters.getDailyCounts()
                        .get(item.getString("dia"))
                    if (counts != null) {
                        // The value actually sent is recorded, so blocks counted during the
                        // request keep the day unequal and it is sent again. Example: 5 sent while
                        // the counter reached 7 gives [7,5]. maxOf keeps counts[1] from going
                        // down.
                        counts[1] = maxOf(counts[1], item.getInt("bloqueios"))
                    }
                }
                SyncCounters.persist()
            }
        }
    }

    fun syncVerses(token: String?) {
        val now: Long = System.currentTimeMillis()
        val sharedPreferences: SharedPreferences? = AccessUtils.getPrefs()
        // 43,200,000 ms is 12 hours. With no preferences the last fetch counts as 0, so the
        // catalog is always fetched.
        if (now - (sharedPreferences?.getLong("ultima_busca", 0L) ?: 0L) < 43_200_000L) return

        val r = httpRequest("GET", "/api/mobile/versiculos", null, token, null)
        val code = r.first
        val body = r.second
        if (code != 200 || body == null) return

        val remoto: JSONObject = try {
            JSONObject(body)
        } catch (ignored: Exception) {
            return
        }
        val versaoRemota: String = remoto.optString("versao", "")
        // The saved catalog is used, and if it is missing or fails to parse, the bundled default
        // is used instead. With neither, versaoAtual is null and any remote version, even "",
        // counts as new.
        val catalogoAtual: Catalog? =
            sharedPreferences?.getString("catalogo", null)?.let { AppPreferences.parseCatalog(it) }
                ?: AccessUtils.getDefaultCatalogJson()?.let { AppPreferences.parseCatalog(it) }
        val versaoAtual: String? = catalogoAtual?.versao

        if (versaoRemota != versaoAtual) {
            // The body is stored only if it parses. Otherwise ultima_busca stays unchanged and the
            // next cycle fetches again, but widgets are still refreshed.
            if (AppPreferences.parseCatalog(body) != null) {
                sharedPreferences
                    ?.edit()
                    ?.putString("catalogo", body)
                    ?.putLong("ultima_busca", System.currentTimeMillis())
                    ?.apply()
            }

            // Without an application context (initialize never ran) the widget refresh is skipped.
            val ctxOk: Context = appContext ?: return
            try {
                val mgr = AppWidgetManager.getInstance(ctxOk)
                val ids = mgr.getAppWidgetIds(ComponentName(ctxOk, WidgetVersiculo::class.java))
                for (i: Int in ids) mgr.updateAppWidget(i, AppPreferences.buildWidgetText(ctxOk))
            } catch (e: Throwable) {
                AccessUtils.logError(e)
            }
        } else {
            // Mesmo catálogo: atualiza só o timestamp (evita refetch em 12h).
            sharedPreferences?.edit()?.putLong("ultima_busca", System.currentTimeMillis())?.apply()
        }
    }

    fun syncConfig(token: String?) {
        val r = httpRequest("GET", "/api/bloqueio/config", null, token, null)
        val code = r.first
        val body = r.second

        // Setting obtidoEm to 0 makes the next runSyncCycle's 20-hour age check force a token
        // refresh; the blank token is also persisted under "sessao".
        if (code == 401) {
            // Sessão expirada: zera o token e mantém e-mail e perfil.
            val sessao = SessionManager.getSession()
            if (sessao != null) {
                SessionManager.setSession(Session("", sessao.getEmail(), sessao.isAdmin(), 0))
                SessionManager.getStorage()?.putString(
                    "sessao",
                    JSONObject()
                        .put("token", "")
                        .put("email", sessao.getEmail())
                        .put("isAdmin", sessao.isAdmin())
                        .put("obtidoEm", 0L)
                        .toString()
                )
            }
            return
        }

        // Covers the -1 that httpRequest returns on exceptions as well as any other non-200 code.
        if (code != 200 || body == null) {
            Log.w("Sincronizador", "GET /api/bloqueio/config -> HTTP $code")
            return
        }

        // Not caught here, so a malformed body throws up to runSyncCycle and skips sendMetrics and
        // syncVerses.
        val json: JSONObject = JSONObject(body)
        // A missing or non-boolean "sucesso" counts as failure, leaving the current blocklist
        // untouched.
        var sucesso = false
        try { sucesso = json.getBoolean("sucesso") } catch (_: Exception) {}
        if (!sucesso) return

        val config: JSONObject? = json.opt("config") as? JSONObject // default null
        if (config == null) return

        // The current blocklist is read before it is replaced, because the apostas fields below
        // may fall back to it.
        val syncBloqueio: Blocklist = BlocklistStore.getBlocklist()

        var apostasErro = false
        try { apostasErro = config.getBoolean("apostas_erro") } catch (_: Exception) {}

        val reforco0: JSONObject? = config.opt("reforco") as? JSONObject

        // reforco is kept only if ativo is true and ate_ms is above 0. Otherwise it becomes null,
        // giving reforcoAte 0, intensity 0 and no apps.
        val reforco: JSONObject? = reforco0?.let { r0 ->
            var ativo = false
            try { ativo = r0.getBoolean("ativo") } catch (_: Exception) {}
            val ate = if (ativo) {
                try { r0.getLong("ate_ms") } catch (_: Exception) { 0L }
            } else 0L
            if (!(ativo && ate > 0L)) null else r0
        }

        // Blank entries are dropped from urls, keywords and app lists, but not from processos.
        val urls           = ListUtils.toList(config.optJSONArray("urls_bloqueadas")).filter { !it.isBlank() }
        val keys           = ListUtils.toList(config.optJSONArray("keywords")).filter { !it.isBlank() }
        val processos      = ListUtils.toList(config.optJSONArray("processos_bloqueados"))

        // master_switch, urls_blocking_ativo, keywords_blocking_ativo and apps_blocking_ativo
        // default to true when missing or not boolean, while the foco and liberado flags default
        // to false.
        var masterSwitch = true
        try { masterSwitch = config.getBoolean("master_switch") } catch (_: Exception) {}

        var urlAtivo = true
        try { urlAtivo = config.getBoolean("urls_blocking_ativo") } catch (_: Exception) {}

        var keywordsBlockingAtivo = true
        try { keywordsBlockingAtivo = config.getBoolean("keywords_blocking_ativo") } catch (_: Exception) {}

        // Blacklist nativa vem do corpo da resposta; ausente ou vazia, usa a lista embarcada.
        val blacklistRaw = json.optJSONArray("blacklist_nativa")
        // Read from the top-level response, not from config. A missing or empty array falls back
        // to UrlFilter.adultDomains.
        val blacklistFromPayload = if (blacklistRaw != null) {
            ListUtils.toList(blacklistRaw).takeIf { it.isNotEmpty() }
        } else null
        val blacklistNativa = blacklistFromPayload ?: UrlFilter.adultDomains

        // Com apostas_erro, mantém os valores de apostas da blocklist atual.
        val apostasAtivo: Boolean = if (apostasErro) syncBloqueio.apostasAtivo()
            else try { config.getBoolean("apostas_ativo") } catch (_: Exception) { false }
        val dominiosApostas: List<String> = if (apostasErro) syncBloqueio.apostasDominios()
            else ListUtils.toList(config.optJSONArray("apostas_dominios"))
        // Unlike the two fields above, the packages fall back to the current list whenever the
        // array is absent, whatever apostas_erro says.
        val pacotesApostas: List<String> = config.optJSONArray("apostas_pacotes")?.let { ListUtils.toList(it) }
            ?: syncBloqueio.apostasPacotes()

        var focoAtivo = false
        try { focoAtivo = config.getBoolean("foco_ativo") } catch (_: Exception) {}

        // A JSON null or a blank string both give null; any other value is kept as sent.
        val focoEndsAt: String? =
            if (JSONObject.NULL == config.opt("foco_ends_at")) null
            else config.optString("foco_ends_at", "").let { if (it.isBlank()) null else it }

        val focoUrls     = ListUtils.toList(config.optJSONArray("foco_urls"))
        val focoKeywords = ListUtils.toList(config.optJSONArray("foco_keywords"))

        val appsAndroid = ListUtils.toList(config.optJSONArray("apps_android")).filter { !it.isBlank() }

        var appsAtivo = true
        try { appsAtivo = config.getBoolean("apps_blocking_ativo") } catch (_: Exception) {}

        var appBlockingLiberado = false
        try { appBlockingLiberado = config.getBoolean("app_blocking_liberado") } catch (_: Exception) {}

        val focoAppsAndroid = ListUtils.toList(config.optJSONArray("foco_apps_android")).filter { !it.isBlank() }

        val reforcoAte = if (reforco != null) {
            try { reforco.getLong("ate_ms") } catch (_: Exception) { 0L }
        } else 0L

        val reforcoIntensidade = if (reforco != null) {
            val lvl = try { reforco.getInt("intensidade") } catch (_: Exception) { 1 }
            // Clamped to 1 or 2, with a missing value counting as 1 and no reforco giving 0.
            // Example: 5 becomes 2, and 0 becomes 1.
            if (lvl >= 2) 2 else 1
        } else 0

        val reforcoApps = ListUtils.toList(reforco?.optJSONArray("apps_android")).filter { !it.isBlank() }

        // Arguments are positional, so the order must match Blocklist.create exactly; swapping two
        // adjacent Booleans or lists would still compile.
        val newBlocklist = Blocklist.create(
            urls, keys,
            processos,
            masterSwitch, urlAtivo, keywordsBlockingAtivo,
            blacklistNativa,
            apostasAtivo, dominiosApostas, pacotesApostas,
            focoAtivo, focoEndsAt, focoUrls, focoKeywords,
            appsAndroid, appsAtivo, appBlockingLiberado, focoAppsAndroid,
            reforcoAte, reforcoIntensidade, reforcoApps
        )
        // The new blocklist replaces the old one whole and is saved, and only then is the
        // ultima_sync time written.
        BlocklistStore.setBlocklist(newBlocklist)
        BlocklistStore.save()

        storage?.putString(
            "ultima_sync",
            System.currentTimeMillis().toString()
        )

        BlocklistStore.getBlocklist().urlsBloqueadas().size
        BlocklistStore.getBlocklist().keywords().size
    }

    fun httpRequest(method: String?, path: String?, body: String?, token: String?, cookies: String?): Pair<Int, String?> {
        // Every path is appended to the same fixed base address.
        val connection = URL("https://servidor.example" + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            // Redirects are not followed, so a 3xx comes back as its code with a null body.
            connection.instanceFollowRedirects = false
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token)
            }
            if (cookies != null && !cookies.isBlank()) {
                connection.setRequestProperty("Cookie", cookies)
            }
            // A body also switches on output and a JSON content type; refreshToken relies on this
            // by sending "{}".
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }
            val code = connection.responseCode
            // Só lê o corpo de respostas 2xx.
            val text: String? = if (code in 200..299) {
                connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            } else null
            return Pair(code, text)
        } catch (e: Exception) {
            Log.w("Sincronizador", "$method $path falhou (" + e.javaClass.simpleName + ")")
            return Pair(-1, null)
        } finally {
            // Runs on every path, including the early returns from inside try.
            connection.disconnect()
        }
    }

    /**
     * Pede um token e, se vieram auth_token e e-mail, troca o usuário se preciso e salva a sessão.
     *
     * Sem cookie e sem token salvo, não consulta o servidor. Em sucesso, força
     * Enforcer.update(true) só se já havia sessão com outro e-mail.
     */
    fun refreshToken() {
        // Stamped before any check, so a visitor with no cookie still updates it.
        lastTokenRequest = System.currentTimeMillis()

        var cookies: String? = null
        try {
            // A CookieManager failure leaves cookies null, so the request then depends on a saved
            // token.
            cookies = CookieManager.getInstance().getCookie("https://servidor.example")
        } catch (_: Exception) { /* ignora */ }

        val token = SessionManager.currentToken()

        // Sem cookie e sem sessão persistida ainda → visitante; não pergunta ao servidor.
        if ((cookies == null || cookies.isBlank()) && token == null) return

        // The server cookies and the saved token are both sent when present.
        val r = httpRequest("POST", "/api/mobile/token", "{}", token, cookies)
        val code = r.first
        val body = r.second

        if (code == 429) {
            Log.w("Sincronizador", "limite de pedidos de token atingido")
            return
        }
        // Same blanking as in syncConfig: the zero timestamp makes the next cycle try again.
        if (code == 401) {
            val sessao = SessionManager.getSession()
            if (sessao != null) {
                SessionManager.setSession(Session("", sessao.getEmail(), sessao.isAdmin(), 0))
                SessionManager.getStorage()?.putString(
                    "sessao",
                    JSONObject()
                        .put("token", "")
                        .put("email", sessao.getEmail())
                        .put("isAdmin", sessao.isAdmin())
                        .put("obtidoEm", 0L)
                        .toString()
                )
            }
            return
        }
        if (code != 200) {
            Log.w("Sincronizador", "pedido de token falhou: HTTP $code")
            return
        }
        if (body == null) return

        // A malformed body throws to the caller. Only a 200 with both auth_token and email changes
        // any state.
        val json = JSONObject(body)
        val authToken = json.optString("auth_token", "")
        val newEmail  = json.optString("email", "")

        if (authToken.isBlank() || newEmail.isBlank()) return

        // Primeira sessão (getSession==null) = primeiro setSession após install/limpar dados.
        // Não dispara enforce forçado só por ser primeira instalação.
        val oldEmail = SessionManager.getSession()?.getEmail()
        // Runs before the new session is saved, so a different account's local data is wiped
        // first.
        switchUser(newEmail)

        var isAdmin = false
        try { isAdmin = json.getBoolean("is_admin") } catch (_: Exception) { /* default false */ }

        SessionManager.saveSession(authToken, newEmail, isAdmin)

        if (oldEmail != null) {
            val newNormalized = newEmail.trim().toString().lowercase()
            // Compared with the normalized new email. Example: an old "a@x" and a new " A@X "
            // match, so no forced update runs.
            if (oldEmail != newNormalized) {
                Enforcer.getInstance().update(true)
            }
        }
    }
}
