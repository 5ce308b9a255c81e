package polling;

import app.pelnenor.mobile.service.PelneNorAccessibilityService;

/** Tarefa periódica no handler do serviço (tipo 13): reaplica o filtro, para pegar o início e o fim da Guarda Noturna. */
public final class PollTask implements Runnable {
    public final int kind;
    public final Object target;

    public PollTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        PelneNorAccessibilityService service = (PelneNorAccessibilityService) this.target;
        service.refreshFilter();
        service.mainHandler.postDelayed(this, 30000L);
    }
}
