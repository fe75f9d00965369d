/*
 * Handles the web page's POST /importer: it runs the import, stores a flash message describing the
 * outcome, and always redirects to /classement.
 */
package fr.evvador.retrogameOmar.web;

import fr.evvador.retrogameOmar.service.ImportationScoresService;

import org.springframework.batch.core.JobExecution;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Controleur web MVC : c'est LUI qui recoit le clic du bouton "Importer les scores" de la page
 * web, puis qui demande au service d'importer, et enfin qui redirige vers la page classement.
 *
 * "redirect:/classement" = aller sur l'adresse /classement (GET classement), c'est la
 * fameuse convention "Post/Redirect/Get" : apres une action faite en POST, on redirige
 * toujours vers une page GET, comme ca le bouton "Actualiser" du navigateur ne relance pas
 * l'action (et donc l'import) une seconde fois a cause d'un simple F5.
 *
 * "message" (dans RedirectAttributes) : le texte qu'on veut afficher en haut de la page
 * /classement une fois redirige. Il survit UNE SEULE FOIS au prochain chargement de page,
 * puis disparait (c'est le principe des "flash attributes" de Spring).
 */


@Controller
public class ImportationMvcController {

    private ImportationScoresService service;
    
    public ImportationMvcController(ImportationScoresService service) {
    	this.service = service;
    }

    @PostMapping("/importer")
	public String importer(RedirectAttributes attributes) {
		try {
	        // The success message is given only when the run ended COMPLETED; any other status,
	        // for example FAILED, gives the failure message with that status.
	        JobExecution execution = service.importer();
	        String message;
	        if (service.termineAvecSucces(execution)) {
	        	message = "Le service a importé le fichier CSV"
		                   + " avec succès ( Online)."  ;
	        } else {
	        	message = "L'import  a échoué : " + execution.getStatus();
	        }

    	    attributes.addFlashAttribute("message", message);
	    }
	    catch (Exception e){
	    	// Any exception from the launch is caught and its message appended, so the redirect
	    	// happens in both cases and no error page is shown. If getMessage() is null, the text
	    	// ends with "null".
	    	String message = "L'import  a échoué : " + e.getMessage();
	    	attributes.addFlashAttribute("message", message);
	    }
		
		// Après l'import (reussi ou rate), on renvoie vers la page classement.
	    return "redirect:/classement";
	}
}
